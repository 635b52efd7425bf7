// Stand-in for the platform's view metadata: the paths a view is stored under.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view.md;

import com.e1c.g5rt.types.utils.QName;

public interface ViewMd {
	QName getPrimaryPath();

	/** Null unless the view is split over a second table. */
	QName getSecondaryPath();

	boolean isSplit();
}
