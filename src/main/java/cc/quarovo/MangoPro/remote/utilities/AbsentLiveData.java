/*
 * Provides LiveData instances that carry no data, built through Companion.create, which returns a
 * new instance on each call.
 */
package cc.quarovo.MangoPro.remote.utilities;

import androidx.lifecycle.LiveData;

import unnamed.DefaultConstructorMarker;

// A LiveData whose value is always null.
public final class AbsentLiveData<T> extends LiveData {

	private AbsentLiveData()
	{
		super();
		// Posting the null gives observers a null update instead of never calling them at all.
		this.postValue(null);
	}

	public AbsentLiveData(DefaultConstructorMarker $constructor_marker)
	{
		this();
	}

	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public final <T> LiveData create() {
			return new AbsentLiveData(null);
		}

		private Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
}
