/*
 * Plain holder for a sales representative's contact details; it does not extend BaseModel, so its
 * fields are set directly.
 */
package com.belnevia.model;

public class SaleRepModel {
	public int id;
	public String email;
	public String busPhoneNBR;
	public String salesRepFirstName;
	public String salesRepLastName;
	public String salesRepNBR;
	public String mailZipCode;
}
