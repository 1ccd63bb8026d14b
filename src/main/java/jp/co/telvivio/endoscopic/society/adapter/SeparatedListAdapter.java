/*
 * Presents several adapters as one flat list, each section being a header adapter followed by the
 * rows of its item adapter. Every positional method walks sections in insertion order the same
 * way. A section spans its item count plus one. Offset 0 of that span is the header, and offset n
 * is item n minus 1. headers holds the same header adapters for callers that want them as a list.
 */
package jp.co.telvivio.endoscopic.society.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends BaseAdapter{	
  
  public final Map<Adapter,Adapter> sections = new LinkedHashMap<Adapter,Adapter>();  
  public final ArrayAdapter<Adapter> headers;  
  /**
   * Filled only by addSectionList; no positional method reads it and removeAll does not clear it.
   */
  public final ArrayList<Adapter> sections_list = new ArrayList<Adapter>();
  
  public final static int TYPE_SECTION_HEADER = 0;  
  public final static int TYPE_SECTION_ITEM = 1;  
  public SeparatedListAdapter(Context context,int resource) {  
    headers = new ArrayAdapter<Adapter>(context,resource);  
  }
  
  // セクションリストの追加
  public void addSectionList(Adapter section ){
	  sections_list.add(section);
  }
  
  // セクションの追加
  public void addSection(Adapter ha,Adapter sa){  
    // Adding the same header adapter twice lists it twice in headers but replaces its item adapter
    // in sections, so the two no longer match.
    headers.add(ha);  
    sections.put(ha,sa);
  }  
  
  public ArrayAdapter<Adapter> getHeaders(){  
    return headers;  
  }  
  
  public Adapter getSection(String pos){
	  for(Adapter ha: sections.keySet()){
		  // A header matches when its first item, converted to a string, equals pos. Empty headers
		  // are skipped, and null is returned when nothing matches.
		  if(ha.getCount() > 0 && String.valueOf(ha.getItem(0)).equals(pos)) return sections.get(ha);
	  }
	  return null;
  }
  
  public void removeAll(){
	  sections.clear();
	  headers.clear();
  }

  // インデックス指定で、そのインデックスを含むセクションのヘッダー名を返す。
  public String getSectionStringByPosition(int index){
	  int total=0;
	  String header = null;

	  // Example with sections of 2 and 3 items: the spans are [0,3) and [3,7), so index 4 returns
	  // the second header's text and index 7 returns null.
	  for(Object o: this.sections.keySet()){
		 Adapter adapter = sections.get(o);  
	     int size = adapter.getCount()+1;  
	     
	     if( (total <= index) && (index < total + size) ) {
	    	 header = String.valueOf(((Adapter)o).getItem(0));
	    	 break;
	     }
	     
	     total += size;
	   }
	  
	  return header;
  }
 
  @SuppressWarnings("unchecked")
  @Override
  public Object getItem(int position) {

	  for(Object o: this.sections.keySet()){
	     Adapter adapter = sections.get(o);  

	     int size = adapter.getCount() + 1;  

	     if(position == 0) return o;

	     // In the same example, position 4 is not below the first span of 3. It drops to 1 and
	     // returns item 0 of the second section.
	     if(position < size) return adapter.getItem(position - 1);
	     
	     position -= size; 
	   }
	  return null;
  }

  @Override
  public int getCount() {  
    int total=0;  
    for(Adapter adapter: this.sections.values()) {  
        total += adapter.getCount()+1;
    }

    return total;  
  }

  /**
   * Two view types let the list reuse header rows and item rows separately.
   */
  @Override public int getViewTypeCount() {  
    return 2;  
  }  

  @Override public int getItemViewType(int position) {  
    for(Object o: this.sections.keySet()){  
       Adapter adapter = sections.get(o);  
       int size = adapter.getCount()+1;  

       if(position==0)  
            return TYPE_SECTION_HEADER;  
       if(position < size)  
            return TYPE_SECTION_ITEM;  

       position-=size;  
    } 
    return -1;  
  } 

  @SuppressWarnings("unchecked")
  @Override public boolean isEnabled(int position) {  
    // Header rows are never clickable. For item rows the section adapter decides, with the
    // position shifted by one to skip the header.
    if (getItemViewType(position) == TYPE_SECTION_HEADER)
      return false;

    // 項目の可否はセクションのアダプターに委ねる
    for(Object o: this.sections.keySet()){  
      Adapter adapter = sections.get(o);  
      int size = adapter.getCount()+1;  

      if(position < size && adapter instanceof ListAdapter)  
        return ((ListAdapter) adapter).isEnabled(position - 1);  

      position -= size;  
    }
    return true;  
  }  

  @SuppressWarnings("unchecked")
  @Override  
  public View getView(int position, View convertView, ViewGroup parent) {  
    int sectionnum = 0;  
    for(Object o: this.sections.keySet()){  
      Adapter adapter = sections.get(o);  
      Adapter header = (Adapter) o;
      int size = adapter.getCount() + 1;  

      if(position == 0)  
        return header.getView(0,convertView,parent);  

      if(position < size)  
        return adapter.getView(position-1,convertView,parent);  

      // otherwise jump into next section  
      position -= size;  
      sectionnum++;  
    }  
    return null;  

  }  


  public boolean areAllItemsSelectable() {  
    return false;  
  }  

  @Override
  public long getItemId(int position) {
    return position;
  }
  
}
