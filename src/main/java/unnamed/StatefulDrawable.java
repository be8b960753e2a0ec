package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * Drawable container whose children are matched against state sets.
 */
public abstract class StatefulDrawable extends DrawableContainerBase {

    /**
     * A null constant state leaves the base container's state in place; a non-null one is adopted
     * and also sets the typed state field.
     */
    public StatefulDrawable( final StatefulDrawableState constantState ) {
        if (constantState != null) {
            setConstantState( constantState );
        }
    }

    @Override
    public void applyTheme(final Resources.Theme t) {
        super.applyTheme(t);
        // Runs state matching again after the theme is applied, so the children are re-matched
        // against the current state.
        onStateChange( getState() );
    }


    @Override
    public void setConstantState( final DrawableContainerBase.ContainerState constantState )
    {
        // The base class adopts the state first. The typed field only changes for a
        // StatefulDrawableState; other container states leave the previous reference.
        super.setConstantState(constantState);
        if( constantState instanceof StatefulDrawableState )
            state = (StatefulDrawableState)constantState;
    }



    /**
     * Whether this Drawable has been mutated or not.
     */
    public boolean mutated;

    public StatefulDrawableState state;



    /**
     * Extracts the state set to the currently referred attribute set.
     *
     * @param attrs Attribute set to extract state set from.
     *
     * @return Extracted state set.
     */
    public int[] extractStateSet( AttributeSet attrs )
    {
        // The array is sized for every attribute, and j counts the kept entries. Example: id plus
        // two states, the first true and the second false, gives {a, -b}.
        int[] states = new int[ attrs.getAttributeCount() ];
        int j = 0;

        for( int i = 0; i < states.length; i++ )
        {
            int attr = attrs.getAttributeNameResource( i );

            if( attr == 0 ||
                attr == android.R.attr.id ||
                attr == android.R.attr.drawable ) //Ignorable attributes.
                continue;

            // Attributes that are missing or not boolean read as false, so they are stored
            // negated.
            if( !attrs.getAttributeBooleanValue( i, false ) )
                attr = -attr; //Negate the id for states that evaluate to false

            states[ j++ ] = attr;
        }

        return StateSet.trimStateSet( states, j );
    }



    @Override
    public Drawable mutate() {
        // Mutates at most once. The flag is only set when the base mutate returned this drawable.
        if( !mutated && super.mutate() == this )
        {
            state.onMutate();
            mutated = true;
        }

        return this;
    }


    @Override
    public abstract boolean onStateChange( int[] states );




    public static abstract class StatefulDrawableState extends DrawableContainerBase.ContainerState
    {
        public StatefulDrawableState(StatefulDrawableState state, StatefulDrawable owner,
                                     final Resources r ) {
            super( state, owner, r );
            // A copy shares the source's stateSets array until resizeStates replaces it with a new
            // one.
            if( state != null )
                stateSets = state.stateSets;
            else
                stateSets = new int[ getCapacity() ][];
        }

        /**
         * Callback method called when this state has been mutated. Should thus update
         * any owner properties that cannot be shared between mutated and regular
         * drawables.
         */
        @Override
        public abstract void onMutate();


        /**
         * Returns the index of a previously added state set which matches the provided
         * state set.
         *
         * @param stateSet The state set to be searched for.
         *
         * @return The index of the first matching state set found, or -1 if no maching
         * state set was found.
         */
        public int indexOfStateSet( int[] stateSet )
        {
            int[][] stateSets = this.stateSets;
            // Only the first getChildCount entries are searched. The first match wins, so the
            // order of addStateSet calls decides priority.
            for( int i = 0, count = getChildCount(); i < count; i++ )
                if( StateSet.stateSetMatches( stateSets[ i ], stateSet ) )
                    return i;

            return -1;
        }




        @Override
        public void resizeStates( final int oldSize, final int newSize ) {
            super.resizeStates( oldSize, newSize );
            int[][] states = new int[ newSize ][];
            // Copies oldSize entries, so newSize must be at least oldSize or arraycopy throws.
            System.arraycopy( stateSets, 0, states, 0, oldSize );
            stateSets = states;
        }


        /**
         * Adds a new state set and the corresponding drawable to this state container.
         *
         * @param stateSet State set to add.
         * @param state    Drawable to associate the state set with.
         * @return The index at which the state set and drawable were added.
         */
        public int addStateSet( int[] stateSet, Drawable state )
        {
            // The index from addChild is reused so the state set and its drawable sit at the same
            // position.
            int i = addChild( state );
            stateSets[ i ] = stateSet;
            return i;
        }



        public int[][] stateSets;
    }
}
