/*
 * Keeps the ranked high-score list held in ApplicationSession and mirrors it to a private
 * SharedPreferences file. Entries are stored under indexed keys such as Score0 and Name0, with the
 * entry count under NumOfScores. loadHighScores rebuilds the in-memory list from those keys, and
 * saveHighScores writes them back. addNewHighScore keeps the list sorted in descending order and
 * capped at MAX_HIGH_SCORES, but it does not write anything, so saveHighScores must follow for the
 * change to be stored.
 */
package com.dalbemex.common.highscores;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbemex.common.highscores.dataobject.HighScoreDO;
import com.dalbemex.crazystocks.core.ApplicationSession;

import java.util.ArrayList;

public class HighScoresManager
{
	public static final String HIGH_SCORES_FILE = "HighScoresFiles";
	public static final String FIELD_HIGH_SCORE = "Score";
	public static final String FIELD_HIGH_SCORE_STRING = "ScoreString";
	public static final String FIELD_HIGH_SCORE_NAME = "Name";
	public static final String FIELD_HIGH_SCORE_DATE = "Date";
	public static final String FIELD_NUM_OF_SCORES = "NumOfScores";
	public static final int MAX_HIGH_SCORES =	10;

	public static void addNewHighScore(HighScoreDO highscore)
	{
		ApplicationSession.getInstance().getHighScores().getHighScoresList().add(highscore);
		sortHighScores();
		// After sorting, index MAX_HIGH_SCORES holds the eleventh best entry, which is dropped;
		// for example, ten stored scores plus a new one give eleven, and the lowest goes.
		if (ApplicationSession.getInstance().getHighScores().getHighScoresList().size() > MAX_HIGH_SCORES)
		{
			ApplicationSession.getInstance().getHighScores().getHighScoresList().remove(MAX_HIGH_SCORES);
		}
	}
	
	public static void clearHighScores()
	{
		SharedPreferences settings = ApplicationSession.getInstance().getSharedPreferences(HIGH_SCORES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
		// A new list object replaces the old one, so any reference taken earlier still points at
		// the old entries.
		ApplicationSession.getInstance().getHighScores().setHighScoresList(new ArrayList<HighScoreDO>());
	}

	/**
	 * Sorts into descending score order bubble-style: whenever a pair is out of order it is
	 * swapped and the scan restarts from index 0. For example, [3, 5, 4] becomes [5, 3, 4], then
	 * [5, 4, 3], and a final pass finds nothing to swap. Equal scores are never swapped, so ties
	 * keep their order.
	 */
	public static void sortHighScores()
	{
		ArrayList<HighScoreDO> list = ApplicationSession.getInstance().getHighScores().getHighScoresList();
		
		for (int i = 0; i < list.size() - 1; i += 1)
		{
			if (list.get(i).getScore() < list.get(i + 1).getScore())
			{
				swapHighScores(i, i + 1);
				// restart from the first entry after the increment
				i = -1;
			}
		}
	}
	
	public static void loadHighScores()
	{
		ArrayList<HighScoreDO> list = ApplicationSession.getInstance().getHighScores().getHighScoresList();
		SharedPreferences settings = ApplicationSession.getInstance().getSharedPreferences(HIGH_SCORES_FILE, Context.MODE_PRIVATE);
		settings.getBoolean("db_initialized", false);
		// With no count stored, or a count of zero, the in-memory list is left as it is.
		if (settings.getInt(FIELD_NUM_OF_SCORES, 0) > 0)
		{
			// Empties the current list in place, so loading replaces the entries instead of
			// appending to them.
			list.removeAll(list);
			for (int i = 0; i < settings.getInt(FIELD_NUM_OF_SCORES, 0); i += 1)
			{
				HighScoreDO data = new HighScoreDO();
				// Scores are stored as strings written by Double.toString and parsed back here; a
				// missing key reads as 0.
				data.setScore(Double.parseDouble(settings.getString(FIELD_HIGH_SCORE + i, "0")));
				data.setStringScore(settings.getString(FIELD_HIGH_SCORE_STRING + i, ""));
				data.setName(settings.getString(FIELD_HIGH_SCORE_NAME + i, ""));
				data.setDate(settings.getString(FIELD_HIGH_SCORE_DATE + i, ""));
				list.add(data);
			}
		}
	}

	public static void saveHighScores()
	{
		ArrayList<HighScoreDO> list = ApplicationSession.getInstance().getHighScores().getHighScoresList(); 
		SharedPreferences settings = ApplicationSession.getInstance().getSharedPreferences(HIGH_SCORES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Keys beyond the new count, left over from a longer earlier save, stay in the file but
		// are ignored, because loadHighScores reads only NumOfScores entries.
		editor.putInt(FIELD_NUM_OF_SCORES, list.size());
		for (int i = 0; i < list.size(); i += 1)
		{
			editor.putString(FIELD_HIGH_SCORE + i, Double.toString(list.get(i).getScore()));
			editor.putString(FIELD_HIGH_SCORE_STRING + i, list.get(i).getStringScore());
			editor.putString(FIELD_HIGH_SCORE_NAME + i, list.get(i).getName());
			editor.putString(FIELD_HIGH_SCORE_DATE + i, list.get(i).getDate());
		}
		editor.commit();
	}
	
	private static void swapHighScores(int location1, int location2)
	{
		HighScoreDO temp = ApplicationSession.getInstance().getHighScores().getHighScoresList().get(location1);
		ApplicationSession.getInstance().getHighScores().getHighScoresList().set(location1, ApplicationSession.getInstance().getHighScores().getHighScoresList().get(location2));
		ApplicationSession.getInstance().getHighScores().getHighScoresList().set(location2, temp);
	}
}
