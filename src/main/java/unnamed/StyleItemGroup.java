/*
 * Holds map style items keyed by integer and returns the valid ones as an array. The last such
 * array is kept for later calls to getCachedItems.
 */
package unnamed;

import com.autonavi.ae.gmap.style.StyleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StyleItemGroup {

	public Map<Integer,StyleItem> styleItemMap = new HashMap<Integer, StyleItem>();

	public StyleItem[] validItems;
	
	public Object extraData = null;
	
	public Map<Integer, StyleItem> getStyleItemMap(){
		return styleItemMap;
	}
	
	public StyleItem[] getValidStyleItems(){
		// A null or empty map returns null without touching the cached array.
		if(styleItemMap==null||styleItemMap.size()==0) {
			return null;
		}
		
		List<StyleItem> tmpLs = new ArrayList<StyleItem>();
		for(StyleItem oItem : styleItemMap.values()){	
		
			if(oItem.isValid())
				tmpLs.add(oItem);
		}
		
		//tmpLs中放的是合法的StyleItem
		int iLeng = tmpLs.size();
		// When no item is valid, null is returned and the array from an earlier call stays cached.
		if(iLeng>0){
			this.validItems = new StyleItem[iLeng];
			validItems = tmpLs.toArray(validItems); //添加多个item
			return this.validItems;	
		}
		
		return null;
	}
	
	public StyleItem[] getCachedItems()
	{
		return this.validItems;
	}

	public Object getExtraData() {
		return this.extraData;
	}
	
}
