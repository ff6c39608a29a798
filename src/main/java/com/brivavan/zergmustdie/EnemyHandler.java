/*
 * Turns level tables into waves of enemies and runs them frame by frame for a ZMDMapManager.
 * getSum builds a preview of a wave's enemy types and hands it to the manager. request expands the
 * same per-type numbers into one spawn entry per enemy, each with a delay, entrance and hp. logic,
 * called once per frame, waits startDelay frames and spawns each entry when its delay matches the
 * frame count. It also tallies kills and escapes, and after a counterLimit gap it requests the
 * next wave or ends the level. getEnemyId and getEnemySum fill shared e_* arrays that each caller
 * reads right after.
 */
package com.brivavan.zergmustdie;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.zergmustdie.bullet.Pickable;
import com.brivavan.zergmustdie.def.Enemys;
import com.brivavan.zergmustdie.def.Level;
import com.brivavan.zergmustdie.def.LevelData;
import com.brivavan.zergmustdie.def.LevelWaveBean;
import com.brivavan.zergmustdie.def.Paths;
import com.brivavan.zergmustdie.enemy.BaseEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class EnemyHandler {

	/**
	 * Start offset in frames for each enemy type of the wave, parallel to e_ids; only a type that
	 * follows another on the same entrance gets a nonzero value.
	 */
	public int					e_delays[];

	/**
	 * Number of enemies of each type, parallel to e_ids, after clamping to the per-type min and
	 * max.
	 */
	private int					e_sums[];

	private int					mode;

	/**
	 * Zero-based index of the current wave; getEnemyId works with wave + 1.
	 */
	public int					wave;

	public int					total;

	// 目前wave的話，存活幾隻怪物(killed + bypass < 這輪總隻數)，決定進入新一輪(lv)
	// 時機
	private int					alive;

	/**
	 * ids, entrance, delays and hp hold one entry per enemy of the current wave, in type order,
	 * filled by request.
	 */
	public int					ids[];

	public int					entrance[];

	/**
	 * Indexed by enemy id, so each type's spawn sound plays once per wave; request allocates it
	 * anew for every wave.
	 */
	public boolean				soundPlayed[];

	/**
	 * Frame, counted from the end of startDelay, at which each enemy spawns; set to -1 once
	 * spawned.
	 */
	public int					delays[];

	private int					e_ids[];

	/**
	 * Frames elapsed in the current wave before spawning begins; logic counts it one past
	 * startDelay.
	 */
	private int					start;

	public int					e_entrance[];

	public int					e_hp[];

	public float				hp[];

	private int					level;

	/**
	 * Frames since spawning began; an enemy spawns when its delay equals this value.
	 */
	private int					freshStep;

	private Level.LevelBean	bean;

	/**
	 * Frames waited in the gap after a wave is cleared, up to counterLimit.
	 */
	private int					counter;

	private int					counterLimit	= 45;

	private int					startDelay		= 90;

	/**
	 * Preview of a wave, one bean per enemy type, rebuilt by getSum and passed to mm.prepare.
	 */
	public Vector<LevelWaveBean>	nextEnemiesInfo	= new Vector<LevelWaveBean>();

	public int					reportMoney;

	public boolean				nextTypeWalk;

	public boolean				nextTypeFly;

	public int					reportWave;

	public ZMDMapManager			mm;

	public EnemyHandler(ZMDMapManager mm, int level, int mode) {
		this.mm = mm;
		this.level = level;
		this.mode = mode;
		wave = 0;
		start = 0;
		init();
		firstRequest();

	}

	public void firstRequest() {
		getSum(level, wave);
		request(level, wave);
	}

	/**
	 * Makes the given wave current, recomputes its types and counts, and expands them into the
	 * per-enemy arrays; resetting start makes logic wait startDelay frames again.
	 */
	public void request(int level, int wave) {
		this.wave = wave;
		mm.checkWaveAward(wave);
		bean = Level.datas[level];
		start = 0;
		getEnemyId(wave);
		getEnemySum(e_ids, wave);
		int enemySum = 0;
		int i, j;
		for (i = 0; i < e_sums.length; i++) {
			enemySum += e_sums[i];
		}
		ids = new int[enemySum];
		delays = new int[enemySum];
		entrance = new int[enemySum];
		soundPlayed = new boolean[10];
		hp = new float[enemySum];
		int enemyIndex = 0;
		int defaultDelayAdd = 0;
		// The first wave waits 100 extra frames after startDelay, later waves 50.
		if (wave == 0) {
			defaultDelayAdd = 100;
		} else {
			defaultDelayAdd = 50;
		}
		for (i = 0; i < e_ids.length; i++) {
			for (j = 0; j < e_sums[i]; j++) {
				ids[enemyIndex] = e_ids[i];
				// Copies of a type are spaced by area/speed frames, truncated to int. Example:
				// quotient 30, third copy j = 2, type offset 0, wave 1 gives 30 * 2 + 0 + 50 =
				// 110.
				delays[enemyIndex] = (int) (LevelData.area[e_ids[i]] / Enemys.datas[e_ids[i]].speed) * j + e_delays[i] + defaultDelayAdd;
				entrance[enemyIndex] = e_entrance[i];
				hp[enemyIndex] = e_hp[i];
				enemyIndex++;
			}
		}
		// alive counts down on each kill or escape; logic moves on when it reaches zero.
		total = enemySum;
		alive = enemySum;
		if (wave >= 1) {
			mm.saveTemplate();
		}

	}

	/**
	 * Fills e_ids with one normal type from the level's ten-step order, the boss types whose
	 * interval divides the wave number, and extra normal copies on late waves when the level has
	 * enough paths.
	 */
	public void getEnemyId(int wave) {
		wave = wave + 1;
		Vector<Integer> pIds = new Vector<Integer>();
		int[] order = LevelData.enemyOrders[level];
		int[] bossOrder = LevelData.bossOrders[level];
		// Example: wave index 11 becomes 12 here and uses order[2].
		int normalId = order[wave % 10];
		pIds.add(normalId);
		// boss types join the wave when the wave number hits their interval
		if (wave % bossOrder[0] == 0 && pIds.size() <= 3) {
			pIds.add(6);
		}
		if (wave % bossOrder[1] == 0 && pIds.size() <= 3) {
			pIds.add(8);
		}
		if (wave % bossOrder[2] == 0 && pIds.size() <= 3) {
			pIds.add(9);
		}
		if (wave % bossOrder[3] == 0 && pIds.size() <= 3) {
			pIds.add(7);
		}

		// From wave 31 to 50, extra copies of the normal type are added, one per extra path when
		// the wave divides by 2, 3 or 6; later waves add more.
		if (wave > 30 && wave <= 50) {
			if (wave % 2 == 0 && Paths.paths[level].length > 1) {
				pIds.add(normalId);
			}
			if (wave % 3 == 0 && Paths.paths[level].length > 2) {
				pIds.add(normalId);
			}
			if (wave % 6 == 0 && Paths.paths[level].length > 3) {
				pIds.add(normalId);
			}
		} else if (wave > 50 && wave <= 80) {
			if (Paths.paths[level].length > 1) {
				pIds.add(normalId);
			}
			if (wave % 2 == 0 && Paths.paths[level].length > 2) {
				pIds.add(normalId);
			}
			if (wave % 3 == 0 && Paths.paths[level].length > 3) {
				pIds.add(normalId);
			}
		} else if (wave > 80) {
			if (Paths.paths[level].length > 1) {
				pIds.add(normalId);
			}
			if (Paths.paths[level].length > 2) {
				pIds.add(normalId);
			}
			if (wave % 2 == 0 && Paths.paths[level].length > 3) {
				pIds.add(normalId);
			}
			pIds.add(normalId);
		}

		Integer[] tempIds = new Integer[pIds.size()];
		pIds.copyInto(tempIds);
		e_ids = new int[tempIds.length];
		for (int i = 0; i < tempIds.length; i++) {
			e_ids[i] = tempIds[i].intValue();
		}
	}

	/**
	 * Splits the wave's difficulty points evenly over the types in ids and turns each share into a
	 * count, hp, entrance and start offset. Wave is zero-based here, unlike in getEnemyId.
	 */
	public void getEnemySum(int ids[], int wave) {
		e_sums = new int[ids.length];
		e_hp = new int[ids.length];
		e_entrance = new int[ids.length];

		e_delays = new int[ids.length];
		float points = 0;
		// Past the last table entry, points grow by levelPointAdd per wave. Example: wave 102
		// gives levelDiffPoints[99] + 3 * levelPointAdd.
		if (wave >= 100) {
			points = LevelData.levelDiffPoints[99];
			points += (wave - 99) * LevelData.levelPointAdd;
		} else {
			points = LevelData.levelDiffPoints[wave];
		}
		points = points * LevelData.diffHpPercent[level][mm.diff] / 100;
		int i;
		for (i = 0; i < ids.length; i++) {
			float share = points / ids.length;
			// Example: 1200 points over two types with score 50 give a count of 12; with a max of
			// 10 the sum becomes 10 and hp scales by 1.2.
			float count = share / Enemys.datas[ids[i]].score;
			float hpScale = 1;
			int emaxSum = LevelData.enemyMaxSum[ids[i]];
			int eminSum = LevelData.enemyMinSum[ids[i]];
			// clamp the count and scale hp by the overflow/underflow instead
			if (count > emaxSum) {
				hpScale = count / emaxSum;
				e_sums[i] = emaxSum;
			} else if (count < eminSum) {
				hpScale = count / eminSum;
				e_sums[i] = eminSum;
			} else {
				e_sums[i] = (int) count;
				// This is reached only when count is at least the min count. Under 1, one enemy
				// still spawns, at full hp unless count < 0.25, where hp is quartered.
				if (count < 1) {
					if (count < 0.25f) {
						hpScale = 0.25f;
					}
					e_sums[i] = 1;
				}
			}
			// hp is rounded down to a multiple of 10, so base 130 at scale 1.2 gives 156 and then
			// 150.
			e_hp[i] = (int) (Enemys.datas[ids[i]].hp * hpScale) / 10 * 10;
			// Entrances rotate with the wave; from the third type on, each is shifted by its
			// index, while the first two types share one entrance.
			e_entrance[i] = wave % Paths.paths[level].length;
			if (i > 1) {
				e_entrance[i] = (e_entrance[i] + i % Paths.paths[level].length) % Paths.paths[level].length;
			}
			e_delays[0] = 0;
		}
		// When two neighbouring types share an entrance, the later one starts halfway through the
		// earlier one's run. Example: 10 enemies spaced 30 frames give (10 + 1) * 30 / 2 = 165.
		for (i = 0; i < e_entrance.length - 1; i++) {
			if (e_entrance[i] == e_entrance[i + 1]) {
				int totalDelay = (int) ((e_sums[i] + 1) * (LevelData.area[ids[i]] / Enemys.datas[ids[i]].speed));
				e_delays[i + 1] = totalDelay / 2;
			}
		}
	}

	public void init() {

	}

	public void clear() {

	}

	/**
	 * Runs one frame. It counts down the start delay, spawns due enemies, settles kills and
	 * escapes, then handles the gap to the next wave or the end of the level.
	 */
	public void logic() {
		if (start < startDelay) {
			start++;
		} else {
			// On the first frame after startDelay, freshStep restarts from zero, so delays are
			// measured from here.
			if (start == startDelay) {
				start++;
				freshStep = 0;
			}
			freshStep++;
			int i;
			for (i = 0; i < delays.length; i++) {
				if (delays[i] == freshStep) {
					// Marking -1 keeps a spawned entry from matching any later freshStep.
					delays[i] = -1;
					int _entrance = entrance[i];
					int bornX = bean.bornX[_entrance];
					int bornY = bean.bornY[_entrance];
					int targetX = bean.targetX[_entrance];
					int targetY = bean.targetY[_entrance];
					BaseEnemy e = BaseEnemy.getEnemy(ids[i], mm.entity, mm.map);
					if (Global.enableSound && !soundPlayed[ids[i]]) {
						soundPlayed[ids[i]] = true;
						SoundPlayer.play(Sys.soundRoot + "e0" + ids[i]);
					}
					e.setEntrance(_entrance);
					e.wave = wave;
					e.initHp(hp[i]);
					e.setTarget(targetX, targetY);
					// Enemies appear at the centre of their entrance's born tile.
					e.setLocation(PMap.tileW * bornX + PMap.tileW / 2, PMap.tileH * bornY + PMap.tileH / 2);
					e.setMoveStyle(Role.MOVE_FREE);
					e.setPath(Paths.getPaths(level, _entrance));
					e.move(mm.map);
					mm.map.addRole(e);
				}
			}
			// Dead enemies are gathered during the walk over the role list and settled after it.
			Vector<BaseEnemy> removedEnemy = new Vector<BaseEnemy>();
			Role rr = mm.map.roleList.start;
			while (rr != null) {
				if (rr instanceof BaseEnemy) {
					BaseEnemy e = ((BaseEnemy) rr);
					if (!e.die && e.hp <= 0) {
						removedEnemy.addElement(e);
					} else if (e.isStand() && !e.inPath()) {
						// enemy reached the end of its path
						e.setVisible(false);
						mm.map.roleList.remove(e);
						e.hp = 0;
						alive--;
						if (e.withCrystal) {
							mm.subLife(e.crystalSum);
						}
						if (Global.enableSound) {
							SoundPlayer.play(Sys.soundRoot + "pass");
						}
						// Once lives run out the walk stops, and the wave-end check below is
						// skipped because it needs life above zero.
						if (mm.life <= 0) {
							break;
						}
					}
				}
				rr = rr.next;
			}
			// Only one death sound plays per frame, for the first dead enemy found.
			if (removedEnemy.size() > 0 && Global.enableSound) {

				BaseEnemy e = removedEnemy.get(0);
				if (Global.enableSound) {
					SoundPlayer.play(Sys.soundRoot + "e0" + e.enemyId + "_die");
				}
			}
			for (i = 0; i < removedEnemy.size(); i++) {
				BaseEnemy e = removedEnemy.elementAt(i);
				e.die();
				mm.addMoney(e.bean.money);
				if (e.extraMoney > 0) {
					// Extra money drops a pickable that is collected at once, starting from the
					// enemy's position converted to HUD coordinates.
					Pickable pick = new Pickable(Sys.spriteRoot + "Pickable", 0, e.x, e.y, e.extraMoney);
					ZMDMapManager.pickable.add(pick);
					Vector2 v = StageApplicationAdapter.instance.convertPt2HUD(e.x, e.y);
					pick.autoPick(v.x, v.y);
				}
				mm.addScore(e.enemyId, e.getScore());
				alive--;
			}
			// Endless mode runs without end, while other modes finish after the last wave. Between
			// waves there is a gap of counterLimit frames, and the next wave is previewed on the
			// gap's first frame.
			if (alive <= 0 && mm.life > 0) {
				if (mm.mode == ZMDMapManager.MODE_ENDLESS) {
					if (counter < counterLimit) {
						if (counter == 0) {
							getSum(level, wave + 1);
						}
						counter++;
					} else {
						counter = 0;
						wave++;
						request(level, wave);
					}
				} else {
					// Last wave of a non-endless level, since wave is zero-based.
					if (wave >= Level.datas[level].waves - 1) {
						if (!mm.finished) {
							// Levels below OPEN_LV - 1 unlock the next one; the toast shows it as
							// level + 2 because level is zero-based.
							if (level < Statics.OPEN_LV - 1) {
								if (!mm.game.cover.levelOpen[level + 1]) {
									mm.game.cover.levelOpen[level + 1] = true;
									mm.game.cover.saveUserRMS();
									ZMDMain.instance.handler.showToast("Level " + (level + 2) + " unlock!");
								}
							}
							mm.finishGame(true);
							int orgStar = mm.game.cover.stars[level];
							int star = orgStar;
							// diff 2 gives 3 stars when no life was lost and 2 otherwise, diff 1
							// gives 2 or 1, and diff 0 gives 1; a higher stored count is kept.
							if (mm.diff == 2) {
								if (mm.startLife == mm.life) {
									if (mm.game.cover.stars[level] < 3) {
										star = 3;
									}
								} else {
									if (mm.game.cover.stars[level] < 2) {
										star = 2;
									}
								}
							} else if (mm.diff == 1) {
								if (mm.startLife == mm.life) {
									if (mm.game.cover.stars[level] < 2) {
										star = 2;
									}
								} else {
									if (mm.game.cover.stars[level] < 1) {
										star = 1;
									}
								}
							} else if (mm.diff == 0) {
								if (mm.game.cover.stars[level] < 1) {
									star = 1;
								}
							}
							mm.game.cover.stars[level] = star;
							// Each newly earned star pays 200 points. Example: 1 stored star
							// raised to 3 gives 400.
							int newStar = star - orgStar;
							mm.pointReward = newStar * 200;
							mm.game.cover.point.addValue(newStar * 200);
							mm.game.cover.saveShopRMS();
							mm.game.cover.saveUserRMS();
						}
					} else {
						// Same gap as in endless mode before the next wave.
						if (counter < counterLimit) {
							if (counter == 0) {
								getSum(level, wave + 1);
							}
							counter++;
						} else {
							counter = 0;
							wave++;
							request(level, wave);
						}
					}
				}
			}
		}
	}

	/**
	 * Builds nextEnemiesInfo for the given wave and hands it to mm.prepare. It overwrites the
	 * shared e_* arrays, which request recomputes before a wave spawns.
	 */
	public void getSum(int level, int wave) {
		nextEnemiesInfo.clear();
		reportWave = wave;
		reportMoney = 0;
		nextTypeWalk = false; // 出現的敵人是否有走路型的
		nextTypeFly = false; // 出現的敵人是否有飛行型的
		getEnemyId(wave);
		getEnemySum(e_ids, wave);
		int i;
		for (i = 0; i < e_ids.length; i++) {
			LevelWaveBean bean = new LevelWaveBean();
			bean.wave = wave;
			bean.enemyId = e_ids[i];
			bean.sum = e_sums[i];
			// divide is the spacing in frames between copies of the type, truncated as in request.
			bean.divide = (int) (LevelData.area[e_ids[i]] / Enemys.datas[e_ids[i]].speed);
			bean.hp = e_hp[i];
			bean.entrance = e_entrance[i];
			bean.delay = e_delays[i];
			nextEnemiesInfo.add(bean);
		}
		mm.prepare(nextEnemiesInfo);
	}

	/**
	 * Writes seven counters as shorts; load reads them back in the same order.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(level);
		dataBase.putShort(wave);
		dataBase.putShort(total);
		dataBase.putShort(alive);
		dataBase.putShort(freshStep);
		dataBase.putShort(counter);
		dataBase.putShort(start);

	}

	public void load(DataInputStream din) throws IOException {
		level = din.readShort();
		wave = din.readShort();
		// Rebuilding the wave resets the counters, so the saved ones are read afterwards. With
		// freshStep restored, entries whose delay already passed never equal it again and are not
		// spawned twice.
		getSum(level, wave);
		request(level, wave);
		total = din.readShort();
		alive = din.readShort();
		freshStep = din.readShort();
		counter = din.readShort();
		start = din.readShort();
		bean = Level.datas[level];
	}

	/**
	 * Sums score at the diff 0 percent and money over every wave of the level, prints them and
	 * returns total score / 10000. It leaves nextEnemiesInfo and the e_* arrays holding the last
	 * wave.
	 */
	public long printInfo() {
		BaseEnemy[] es = new BaseEnemy[12];
		for (int i = 0; i < es.length; i++) {
			es[i] = new BaseEnemy(i, mm.entity, mm.map);
			es[i].setDirect(Role.RIGHT);
		}
		long totalScore = 0;
		int totalMoney = 0;
		for (int i = 0; i < Level.datas[level].waves; i++) {
			nextEnemiesInfo.clear();
			reportWave = i;
			reportMoney = 0;
			nextTypeWalk = false; // 出現的敵人是否有走路型的
			nextTypeFly = false; // 出現的敵人是否有飛行型的
			getEnemyId(i);
			getEnemySum(e_ids, i);
			long score = 0;
			int money = 0;
			for (int j = 0; j < e_ids.length; j++) {
				LevelWaveBean bean = new LevelWaveBean();
				bean.wave = i;
				bean.enemyId = e_ids[j];
				bean.sum = e_sums[j];
				bean.divide = (int) (LevelData.area[e_ids[j]] / Enemys.datas[e_ids[j]].speed);
				bean.hp = e_hp[j];
				bean.entrance = e_entrance[j];
				bean.delay = e_delays[j];
				score += bean.sum * (Enemys.datas[e_ids[j]].score * LevelData.diffHpPercent[level][0] / 100f);
				nextEnemiesInfo.add(bean);
				money += Enemys.datas[e_ids[j]].money * bean.sum;
			}
			totalScore += score;
			totalMoney += money;
		}
		System.out.println("Wave=" + Level.datas[level].waves + " Total money=" + totalMoney + " Total score=" + totalScore + " pts=" + totalScore / 10000);
		return totalScore / 10000;
	}
}
