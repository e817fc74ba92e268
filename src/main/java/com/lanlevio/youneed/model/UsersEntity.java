/*
 * Holds a user's icon_url, hxusername, id, realname and name, and renders them as a JSON-style
 * string.
 */
package com.lanlevio.youneed.model;

import java.io.Serializable;

public class UsersEntity implements Serializable
{
	private String icon_url;

	private String hxusername;

	private int id;

	private String realname;

	private String name;
	public void setIcon_url(String icon_url){

		this.icon_url=icon_url;
	}
	public String getIcon_url(){
		return this.icon_url;
	}
	public void setHxusername(String hxusername){
		this.hxusername=hxusername;
	}
	public String getHxusername(){
		return this.hxusername;
	}
	public void setId(int id){
		this.id=id;
	}
	public int getId(){
		return this.id;
	}
	public void setRealname(String realname){
		this.realname=realname;
	}
	public String getRealname(){
		return this.realname;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return this.name;
	}

	// Renders the entity as a JSON-like object string.
	@Override
	public String toString()
	{
		// Values are inserted as they are, without escaping, and id is written as a quoted string;
		// for id 5 the output contains "id":"5", and a null field shows as the text null in
		// quotes.
		return "{\"icon_url\":\"" + icon_url + "\",\"hxusername\":\"" + hxusername + "\",\"id\":\"" + id + "\", \"realname\":\""
		+ realname + "\",\"name\":\"" + name + "\"}";
	}
}
