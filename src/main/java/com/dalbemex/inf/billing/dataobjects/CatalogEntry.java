/*
 * Holds one billing catalog item: its SKU, price, group and managed type. The name and description
 * are given either as strings or as integer IDs, depending on which constructor is used.
 */
package com.dalbemex.inf.billing.dataobjects;

import com.dalbemex.inf.billing.BillingConstants;

public class CatalogEntry
{
	public String sku;
	public String name;
	public int nameID;
	public BillingConstants.Managed managed;
	public int descriptionID;
	public String description;
	public double price;
	public String group;
	
	public CatalogEntry( String _sku, String _name, String _description, BillingConstants.Managed _managed, double _price, String _group)
	{
		sku = _sku;
		name = _name;
		managed = _managed;
		description = _description;
		price = _price;
		group = _group;
	}
	
	/**
	 * Only the ID fields are set here, so name and description stay null; the string constructor
	 * likewise leaves nameID and descriptionID at 0.
	 */
	public CatalogEntry( String _sku, int _nameID, int _descriptionID, BillingConstants.Managed _managed, double _price, String _group)
	{
		sku = _sku;
		nameID = _nameID;
		managed = _managed;
		descriptionID = _descriptionID;
		price = _price;
		group = _group;
	}
}
