/*
 * Holds a document's identifiers, filled by BaseModel from JSON keys that match its three field
 * names.
 */
package com.belnevia.model;

import org.json.JSONObject;

public class ISSUUDocumentEmbbedModel extends BaseModel {
	public String id;
	public String documentId;
	public String dataConfigId;
	
	public ISSUUDocumentEmbbedModel(JSONObject jsonOject) {
		super(jsonOject);
	}
	
	public ISSUUDocumentEmbbedModel() {}
}
