/*
 * Wraps the mutable list of high-score entries. The getter hands out the live list, so callers
 * add, remove and sort entries in place.
 */
package com.dalbemex.common.highscores.dataobject;

import java.util.ArrayList;

public class HighScoresDO {
	private ArrayList<HighScoreDO> highScores = new ArrayList<HighScoreDO>();

	public ArrayList<HighScoreDO> getHighScoresList() {
		return highScores;
	}

	public void setHighScoresList(ArrayList<HighScoreDO> highScores) {
		this.highScores = highScores;
	}
}
