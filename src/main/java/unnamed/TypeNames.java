/*
 * Gives the name ClassReflection reports for a loadable's runtime class, after rejecting null.
 */
package unnamed;

import apkmanager.stringen.v1.Hc6046e76;

public final class TypeNames {

	public static final String getTypeName( Loadable< ?, ?, ?, ? > loadable ) {
		Preconditions.checkNotNullParameter( loadable, Hc6046e76._se_v1("").intern() );
		return ClassReflection.of( loadable.getClass() ).getName();
	}

}
