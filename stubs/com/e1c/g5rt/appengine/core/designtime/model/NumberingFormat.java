// Stand-in for the platform's design-time model: the format of an auto-number.
package com.e1c.g5rt.appengine.core.designtime.model;

import static com.e1c.g5rt.appengine.core.designtime.model.DesignTimeModelPackage.*;

public class NumberingFormat extends ModelObject {

	public NumberingFormat() {
		super(NUMBERING_FORMAT);
	}

	public int getPrefixLength() {
		return (Integer) eGet(NUMBERING_FORMAT__PREFIX_LENGTH);
	}

	public void setPrefixLength(int length) {
		eSet(NUMBERING_FORMAT__PREFIX_LENGTH, length);
	}

	public int getPostfixLength() {
		return (Integer) eGet(NUMBERING_FORMAT__POSTFIX_LENGTH);
	}

	public void setPostfixLength(int length) {
		eSet(NUMBERING_FORMAT__POSTFIX_LENGTH, length);
	}

	public String getPrefixDelimiter() {
		return (String) eGet(NUMBERING_FORMAT__PREFIX_DELIMITER);
	}

	public void setPrefixDelimiter(String delimiter) {
		eSet(NUMBERING_FORMAT__PREFIX_DELIMITER, delimiter);
	}

	public String getPostfixDelimiter() {
		return (String) eGet(NUMBERING_FORMAT__POSTFIX_DELIMITER);
	}

	public void setPostfixDelimiter(String delimiter) {
		eSet(NUMBERING_FORMAT__POSTFIX_DELIMITER, delimiter);
	}

	public boolean isSymbolsRestriction() {
		return (Boolean) eGet(NUMBERING_FORMAT__SYMBOLS_RESTRICTION);
	}

	public void setSymbolsRestriction(boolean restriction) {
		eSet(NUMBERING_FORMAT__SYMBOLS_RESTRICTION, restriction);
	}
}
