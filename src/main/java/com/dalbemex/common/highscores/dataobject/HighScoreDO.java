/*
 * Holds one high-score entry: the numeric score used for ranking, a display string of that score
 * shown in lists, and name and date strings. The two forms of the score are set independently, so
 * nothing keeps them in agreement.
 */
package com.dalbemex.common.highscores.dataobject;

public class HighScoreDO {
	private String name;
	private String date;
	private String stringScore;
	
	public double score;

	public HighScoreDO(){
	}
	
	public HighScoreDO(String name, String date, String stringScore, double score){
		this.name = name;
		this.date = date;
		this.stringScore = stringScore;
		this.score = score;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStringScore() {
		return stringScore;
	}

	public void setStringScore(String stringScore) {
		this.stringScore = stringScore;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
}
