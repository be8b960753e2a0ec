/*
 * Defines a Binder interface whose single call returns an Account, plus an abstract stub that maps
 * a raw IBinder onto that interface.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AccountAccessor extends IInterface
{
    Account getAccount() throws RemoteException;

    public static abstract class AccountAccessorStub extends BaseBinderStub implements AccountAccessor
    {

        public static AccountAccessor asInterface(IBinder iBinder)
        {
            if (iBinder == null)
            {
                return null;
            }

            // Looks the binder up under the fixed descriptor string: an in-process object that
            // implements the interface is returned directly, and any other binder is wrapped in a
            // proxy. A null binder yields null.
            IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof AccountAccessor)
            {
                return (AccountAccessor) iInterface;
            } else
            {
                return new AccountAccessorProxy(iBinder);
            }
        }

        protected AccountAccessorStub()
        {
            super(null);
        }
    }

}
