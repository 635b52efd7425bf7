// Stand-in for the platform's design-time model: the auto-numbering of a code.
package com.e1c.g5rt.appengine.core.designtime.model;

import static com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage.*;

public class AutoNumberingModel extends ModelObject {

	public AutoNumberingModel() {
		super(AUTO_NUMBERING);
	}

	public String getPrefix() {
		return (String) eGet(AUTO_NUMBERING__PREFIX);
	}

	public void setPrefix(String prefix) {
		eSet(AUTO_NUMBERING__PREFIX, prefix);
	}

	public String getPostfix() {
		return (String) eGet(AUTO_NUMBERING__POSTFIX);
	}

	public void setPostfix(String postfix) {
		eSet(AUTO_NUMBERING__POSTFIX, postfix);
	}

	public int getNumberingLength() {
		return (Integer) eGet(AUTO_NUMBERING__NUMBERING_LENGTH);
	}

	public void setNumberingLength(int length) {
		eSet(AUTO_NUMBERING__NUMBERING_LENGTH, length);
	}

	public NumberingFormat getFormat() {
		return (NumberingFormat) eGet(AUTO_NUMBERING__FORMAT);
	}

	public void setFormat(NumberingFormat format) {
		eSet(AUTO_NUMBERING__FORMAT, format);
	}
}
