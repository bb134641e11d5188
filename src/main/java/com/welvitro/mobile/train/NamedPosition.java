/*
 * Holds a named point whose x and y stay -1 until set and which starts selected. Equality compares
 * names only, so two positions with the same name match whatever their coordinates or selection.
 */
package com.welvitro.mobile.train;

public class NamedPosition{
	
	public boolean selected = true;
	
	public int x = -1;
	public int y = -1;
	
	public String name = null;

	public NamedPosition(String name){
		this.name = name;
	}
	
	@Override
	public boolean equals(Object n){
		NamedPosition np= (NamedPosition)n;
		return this.name.equals(np.name);
	}
	
	@Override
	public String toString(){
		return name;
	}
}
