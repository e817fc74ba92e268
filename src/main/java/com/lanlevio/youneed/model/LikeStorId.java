/*
 * Stores only the id of a liked story; since the id is the key, the local table holds at most one
 * row per story.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * The id of a story the user likes, kept locally.
 */
public class LikeStorId {
	@Id
	@NoAutoIncrement
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
