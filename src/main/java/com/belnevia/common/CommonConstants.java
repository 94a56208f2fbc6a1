/*
 * Asset paths for the bundled CSV files, plus Issuu API settings. linkGET is a complete
 * documents-list request URL. tempMD5 holds the matching parameter string: the secret first, then
 * each key followed by its value in alphabetical key order.
 */
package com.belnevia.common;

public class CommonConstants {
	public static final String ASSET_CSV_SALE_REP = "csv/rep_hj.csv";
	public static final String ASSET_CSV_RING_STYLE = "csv/style.csv";
	public static final String ASSET_CSV_RING_MATERIAL = "csv/material.csv";
	public static final String ASSET_CSV_RING_STONE = "csv/stone.csv";
	public static final String ISSUU_API_KEY = "YOUR_ISSUU_API_KEY";
	public static final String ISSUU_API_SECRET = "YOUR_ISSUU_API_SECRET";
	public static final String URL_SERVICE_ISSUU = "http://api.issuu.com/1_0?";
	public static final String linkGET = "http://api.issuu.com/1_0?action=issuu.documents.list&apiKey=YOUR_ISSUU_API_KEY&access=public&responseParams=title%2Cdescription%2CdocumentId%2Cname&format=json&signature=YOUR_ISSUU_SIGNATURE";
	public static final String tempMD5 = "YOUR_ISSUU_API_SECRETaccesspublicactionissuu.documents.listapiKeyYOUR_ISSUU_API_KEYformatjsonresponseParamstitle,description,documentId,name";
}
