/*
 * Describes a document read from JSON through BaseModel's field-name matching. After that,
 * urlImage is derived from documentId through RequestLinkHelper, so any urlImage key in the JSON
 * is overwritten.
 */
package com.belnevia.model;

import com.belnevia.common.RequestLinkHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ISSUUDocumentModel extends BaseModel {
	public String documentId;
	public String name;
	public String title;
	public String description;
	public String urlImage;
	
	public ISSUUDocumentModel(JSONObject jsonOject) throws JSONException {
		super(jsonOject);
		this.urlImage = RequestLinkHelper.getInstant().getISSUUDocumentSnapshotLink(this.documentId);
	}
	
	public ISSUUDocumentModel() {}
}
