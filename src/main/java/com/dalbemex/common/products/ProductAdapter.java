/*
 * Feeds the product catalog to an ExpandableListView, with each CatalogEntry array as a group and
 * each entry as a child. Each row shows the entry's name and description, using the literal text
 * if set and the string resource otherwise. It then shows either the formatted price or
 * "Purchased" on a greyed panel. Ownership comes from the session's owned-items set, widened by
 * bundle contents. The same ownership test sets the row's look and, through isChildSelectable,
 * decides whether the row can be selected.
 */
package com.dalbemex.common.products;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbemex.crazystocks.R;
import com.dalbemex.crazystocks.core.ApplicationSession;
import com.dalbemex.inf.billing.dataobjects.CatalogEntry;
import com.dalbemex.inf.utils.StringFunctions;

import java.util.ArrayList;
import java.util.Set;

public class ProductAdapter extends BaseExpandableListAdapter {

	/**
	 * Each call to getChildView or getGroupView overwrites these fields, so they only ever hold
	 * the most recently inflated row or header.
	 */
	private View productView = null;
	private View groupView = null;
	private Context context;
	/**
	 * The outer list index is the group position and the inner array index is the child position;
	 * the adapter keeps this reference rather than a copy.
	 */
	private ArrayList<CatalogEntry[]> productCatalog;

	public ProductAdapter(Context context, ArrayList<CatalogEntry[]> productCatalog) {
		this.context = context;
		this.productCatalog = productCatalog;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return productCatalog.get(groupPosition)[childPosition];
	}

	/**
	 * Child IDs are plain child positions, so the same ID appears in every group and is unique
	 * only within one group.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater li = (LayoutInflater)context.getSystemService(
		       Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates a new row with no parent.
		productView = li.inflate(R.layout.common_product_row, null);
		TextView productTitleTV = (TextView)productView.findViewById(R.id.ProductTitleTextView);
		TextView productPriceTV = (TextView)productView.findViewById(R.id.ProductPriceTextView);
		TextView productDescriptionTV = (TextView)productView.findViewById(R.id.ProductDescriptionTextView);
		LinearLayout productPanelLayout = (LinearLayout)productView.findViewById(R.id.ProductPanelLinearLayout);
		// The literal name is used when it is non-null and non-empty; otherwise the text is loaded
		// from nameID. The description follows the same rule below.
		if(!StringFunctions.isNullOrEmpty(productCatalog.get(groupPosition)[childPosition].name)) {
			productTitleTV.setText(productCatalog.get(groupPosition)[childPosition].name);
		}else {
			productTitleTV.setText(context.getResources().getString(productCatalog.get(groupPosition)[childPosition].nameID));
		}
		if(!StringFunctions.isNullOrEmpty(productCatalog.get(groupPosition)[childPosition].description)) {
			productDescriptionTV.setText(productCatalog.get(groupPosition)[childPosition].description);
		}else {
			productDescriptionTV.setText(context.getResources().getString(productCatalog.get(groupPosition)[childPosition].descriptionID));
		}
		//here we need to know whether this product is purchasable or not (that is, if it's already bought or not)
		if(isChildPurchasable(productCatalog.get(groupPosition)[childPosition].sku)) {
			// For unowned products the price is formatted from the entry's price; owned products,
			// whether bought directly or through a bundle, get the literal text "Purchased"
			// instead.
			productPriceTV.setText(StringFunctions.formatPrice(productCatalog.get(groupPosition)[childPosition].price));
		}else {
			productPriceTV.setText("Purchased");
			// Only owned rows get a background colour; purchasable rows need no reset because
			// every row is freshly inflated.
			productPanelLayout.setBackgroundColor(context.getResources().getColor(R.color.greyed_out));
		}


		return productView;
	}


	public int getChildrenCount(int groupPosition) {
		return productCatalog.get(groupPosition).length;
	}

	public Object getGroup(int groupPosition) {
		return productCatalog.get(groupPosition);
	}

	public int getGroupCount() {
		return productCatalog.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		LayoutInflater li = (LayoutInflater)context.getSystemService(
			       Context.LAYOUT_INFLATER_SERVICE);
		groupView = li.inflate(R.layout.common_product_group_header, null);
		TextView groupTitleTV = (TextView)groupView.findViewById(R.id.ProductGroupHeaderTextView);
		// groupPosition indexes CATALOG_GROUPS directly, which works because the catalog's five
		// arrays match the five titles one to one.
		groupTitleTV.setText(context.getResources().getString(CrazyStocksProductCatalog.CATALOG_GROUPS.get(groupPosition)));

		return groupView;
	}

	public boolean hasStableIds() {
		//Indicates whether the child and group IDs are stable across changes to the underlying
		//data. Returns:
		//boolean:the child and group IDs are stable across changes to the underlying data
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		/* according to the API doc, this returns whether the child at the specified
		 * position is selectable. Default implementation returns true. So, this is
		 * how we are going to determine if a product would be previously purchased
		 * won't be re-purchasable.
		 */
		return isChildPurchasable(productCatalog.get(groupPosition)[childPosition].sku);
	}

	/**
	 * Returns false when the SKU is in the owned set or is covered by an owned bundle. Example: if
	 * the owned set is {"cs_bundle_2"} and the SKU is "cs_stock_packet_1", contains is false but
	 * the bundle 2 clause matches, so the result is false. The owned-set lookup is case-sensitive,
	 * while bundle membership uses equalsIgnoreCase.
	 */
	private boolean isChildPurchasable(String productSKU) {
		Set<String> itemsOwned = ApplicationSession.getInstance().getOwnedItems();
		return !(itemsOwned.contains(productSKU) || isInGameBundle(productSKU, itemsOwned));
	}

	/**
	 * Bundles overlap: cs_days_2 is in bundles 1 and 2, and cs_stock_packet_2 is in bundles 3 and
	 * 4. Bundle SKUs themselves are never covered here, so owning one bundle does not mark another
	 * bundle as owned.
	 */
	private boolean isInGameBundle (String productSKU, Set<String> itemsOwned) {
		if (
		//bundle 1
		(itemsOwned.contains("cs_bundle_1") &&
			(productSKU.equalsIgnoreCase("cs_money_10k") ||
				productSKU.equalsIgnoreCase("cs_analyst_c") ||
				productSKU.equalsIgnoreCase("cs_days_2")
		)) ||
		//bundle 2
		(itemsOwned.contains("cs_bundle_2") &&
			(productSKU.equalsIgnoreCase("cs_money_25k") ||
				productSKU.equalsIgnoreCase("cs_analyst_b") ||
				productSKU.equalsIgnoreCase("cs_days_2") ||
				productSKU.equalsIgnoreCase("cs_stock_packet_1")
		)) ||
		//bundle 3
		(itemsOwned.contains("cs_bundle_3") &&
			(productSKU.equalsIgnoreCase("cs_money_50k") ||
				productSKU.equalsIgnoreCase("cs_analyst_a") ||
				productSKU.equalsIgnoreCase("cs_days_5") ||
				productSKU.equalsIgnoreCase("cs_stock_packet_2")
		)) ||
		//bundle 4
		(itemsOwned.contains("cs_bundle_4") &&
			(productSKU.equalsIgnoreCase("cs_money_100k") ||
				productSKU.equalsIgnoreCase("cs_analyst_a_plus") ||
				productSKU.equalsIgnoreCase("cs_days_10") ||
				productSKU.equalsIgnoreCase("cs_stock_packet_2") ||
				productSKU.equalsIgnoreCase("cs_stock_packet_3") 
		))
		) {
			return true;
		} else {
			return false;
		}
	}

}
