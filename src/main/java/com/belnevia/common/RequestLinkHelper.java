/*
 * Builds request URLs for the Issuu document API and for Issuu thumbnail and reader pages, using
 * one lazily created shared instance. Each of the two API builders walks a pair of parallel name
 * and value arrays. It appends every pair to Constant.ISSUU_HOST as "&name=value" and also adds
 * the pair to a string that starts with Constant.apiSecret. The MD5 of that string, from
 * StringHelper, is appended last as the signature parameter.
 */
package com.belnevia.common;

public class RequestLinkHelper {

	static RequestLinkHelper instant;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static RequestLinkHelper getInstant() {
		if (instant == null) {
			instant = new RequestLinkHelper();
			return instant;
		} else
			return instant;
	}

	public String getISSUUDocumentList() {
		String link = "";
		String signatureString = "";
		// Index i of params and paramsValue forms one pair. Pairs enter the link and the signed
		// string in array order, so reordering the arrays changes the signature.
		String[] params = { "access", "action", "apiKey", "format",
				"responseParams" };
		String[] paramsValue = { "public", "issuu.documents.list",
				Constant.apiKey, "json", "title,description,documentId,name" };
		link += Constant.ISSUU_HOST;
		signatureString += Constant.apiSecret;
		for (int i = 0; i < params.length; i++) {
			link += "&";
			link += params[i] + "=";
			link += paramsValue[i];

			// Name and value are joined with no separator. For pairs access=public and action=x
			// the signed string is apiSecret + "accesspublicactionx".
			signatureString += params[i] + paramsValue[i];
		}
		link += "&";
		link += "signature=";
		link += StringHelper.getInstant().md5(signatureString);
		System.out.println("request link: " + link);
		return link;
	}

	public String getISSUUDocumentSnapshotLink(String documentId) {
		// Only documentId varies, and this link carries no signature.
		String link = "http://image.issuu.com/"
				+ documentId
				+ "/jpg/page_1_thumb_large.jpg";
		return link;
	}

	public String getISSUUDocumentEmbbedAdd(String documentId) {
		String link = "";
		String signatureString = "";
		String[] params = { "access", "action", "apiKey", "documentId",
				"format", "height", "readerStartPage", "width" };
		// Height 800, start page 0 and width 480 are sent as fixed text values.
		String[] paramsValue = { "public", "issuu.document_embed.add",
				Constant.apiKey, documentId, "json", "800", "0", "480" };

		link += Constant.ISSUU_HOST;
		signatureString += Constant.apiSecret;
		for (int i = 0; i < params.length; i++) {
			link += "&";
			link += params[i] + "=";
			link += paramsValue[i];

			signatureString += params[i] + paramsValue[i];
		}
		link += "&";
		link += "signature=";
		link += StringHelper.getInstant().md5(signatureString);
		System.out.println("request link: " + link);
		return link;
	}

	public String getISSUUDocumentEmbbedHtmlLink(String documentName,
			String documentEmbbedConfigId) {
		String link = "";

		// This reader-page link is not signed. It ends as documentName + "?e=" +
		// documentEmbbedConfigId.
		link += "http://issuu.com/sampleaccount/docs/";
		link += documentName + "?";
		link += "e=" + documentEmbbedConfigId;
		System.out.println(link);
		return link;
	}

}
