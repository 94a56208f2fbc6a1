package com.belnevia.model;

import com.belnevia.vendor.TypeParser;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class BaseModel {
	public BaseModel() {

	}

	/**
	 * Fills each field this class declares from the JSON key of the same name. Superclass fields
	 * are not included. A missing key or null object leaves the value as the empty string, which
	 * is still passed to the parser; a value the parser rejects for the field's type, such as the
	 * empty string for an int, leaves the field at its default.
	 */
	public BaseModel(JSONObject jsonOject) {
		Field[] allFields = this.getClass().getDeclaredFields();
		if (allFields != null && jsonOject != null) {
			for (int i = 0; i < allFields.length; i++) {

				Field field = allFields[i];
				String propertyName = allFields[i].getName();
				String propertyValue = "";

				try {
					propertyValue = jsonOject.getString(propertyName);
				} catch (Exception ex) {
					// missing key: parse the empty string instead
				}

				boolean isAccessibleField = field.isAccessible();
				if (!isAccessibleField) {
					// Private fields must be made accessible before set; the old state is restored
					// afterwards.
					field.setAccessible(true);
				}
				TypeParser parser = TypeParser.newBuilder().build();
				try {
					Object result = parser.parseType(propertyValue, field.getGenericType());
					field.set(this, result);
				} catch (IllegalAccessException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}

				if (!isAccessibleField) {
					field.setAccessible(false);
				}

			}

		}
	}
}
