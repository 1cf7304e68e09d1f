/*
 * Holds a group's id and name, taken from the group list's id and name attributes.
 */
package com.fentalix.screensaver.controler.content;

/**
 * A group of themes in the online gallery. The type id is numeric, because it also becomes the id
 * of the group's row.
 */
public class ScreenGroup {
	private String typeId;
	private String typeName;

	public ScreenGroup(String typeId, String typeName) {
		this.typeId = typeId;
		this.typeName = typeName;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}
}
