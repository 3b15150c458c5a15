/*
 * Read-only record of one match in the four-match goals game, filled once from a server JSON
 * object and read through getters by the match list.
 */
package com.dallazo.sls_app.dataaccess;

import org.json.JSONObject;

/**
 * 四场进球的一场比赛
 */
public class TeamArray {
	private String id;// 场次
	private String mainTeam;// 主队
	private String guestTeam;// 客队
	private String game;// 赛事
	private String time;// 开赛时间 yyyy-MM-dd HH:mm
	private String matchDate;// 比赛日

	public static TeamArray fromJson(JSONObject object) {
		// Every field uses optString, so a missing key yields "" rather than null or an exception.
		TeamArray team = new TeamArray();
		team.id = object.optString("id");
		team.mainTeam = object.optString("mainTeam");
		team.guestTeam = object.optString("guestTeam");
		team.game = object.optString("game");
		team.time = object.optString("time");
		team.matchDate = object.optString("matchDate");
		return team;
	}

	public String getId() {
		return id;
	}

	public String getMainTeam() {
		return mainTeam;
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public String getGame() {
		return game;
	}

	public String getTime() {
		return time;
	}

	public String getMatchDate() {
		return matchDate;
	}
}
