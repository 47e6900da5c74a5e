/*
 * Plays the game screen through taps on a 720x1280 Robolectric phone and reads StateGame's private
 * fields by reflection to check selecting, popping, scoring, stage end, game over, the result
 * buttons and ads. Seeding MathUtils.random just before START fixes the board, so each seed gives
 * a known layout. The helpers work out what a player expects: groups finds same-colour regions by
 * flood fill, pop predicts the settled board, and popLargestUntilStageEnd plays greedily, adding
 * n*n*5 points for each group of n it pops.
 */
package com.sytetor.game.popstarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.google.android.gms.ads.InterstitialAd;

import device.Phone;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends OnPhone {

	// At 720x1280 a board cell is 90 wide and the board starts at y=408
	private static final int CELL = 90, TOP = 408;
	private static final String SHOWN = "shown: ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	/**
	 * The game screen under test, set by play or by the test itself.
	 */
	private StateGame screen;

	/** From the menu's START, with MathUtils.random seeded for a known board, to the first move. */
	private void play(long seed) {
		start(720, 1280);
		untilActive(StateMenu.class);
		// The seed is set only once the menu is active and just before the tap, so the board built
		// after START comes from it.
		MathUtils.random.setSeed(seed);
		phone.touch(360, 704);
		untilActive(StateGame.class);
		screen = (StateGame) current();
	}

	/**
	 * Indexed [column][row] with row 7 at the bottom; in each cell, [2] is the colour (0 for
	 * empty) and [3] is 1 while the star is selected.
	 */
	private int[][][] grid() {
		return (int[][][]) Phone.field(screen, "_starGridArray");
	}

	private int field(String name) {
		return (Integer) Phone.field(screen, name);
	}

	/**
	 * Writes an int field directly, so a test can jump to a late level without playing up to it.
	 */
	private void set(String name, int value) throws ReflectiveOperationException {
		Field f = StateGame.class.getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(screen, value);
	}

	private String state() {
		return stateOf(screen);
	}

	private void touchCell(int[] cell) {
		// Taps the centre of a cell: column 3, row 2 gives x = 3*90+45 = 315 and y = 408+2*90+45 =
		// 633.
		phone.touch(cell[0] * CELL + CELL / 2, TOP + cell[1] * CELL + CELL / 2);
	}

	/** The groups of at least that many touching stars of one colour, as a player sees them. */
	private static List<List<int[]>> groups(int[][][] grid, int least) {
		// Breadth-first flood fill over the four neighbours. A cell is marked seen when it is
		// queued, so no cell joins two groups, and empty cells start no group. A least of 1 also
		// returns lone stars.
		List<List<int[]>> groups = new ArrayList<>();
		boolean[][] seen = new boolean[8][8];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				int colour = grid[i][j][2];
				if (colour == 0 || seen[i][j]) {
					continue;
				}
				List<int[]> group = new ArrayList<>();
				Deque<int[]> next = new ArrayDeque<>();
				next.add(new int[] {i, j});
				seen[i][j] = true;
				while (!next.isEmpty()) {
					int[] c = next.poll();
					group.add(c);
					for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
						int x = c[0] + d[0], y = c[1] + d[1];
						if (x >= 0 && x < 8 && y >= 0 && y < 8 && !seen[x][y] && grid[x][y][2] == colour) {
							seen[x][y] = true;
							next.add(new int[] {x, y});
						}
					}
				}
				if (group.size() >= least) {
					groups.add(group);
				}
			}
		}
		return groups;
	}

	private List<int[]> largestGroup() {
		// Only a strictly larger group replaces the current one, so among equal sizes the first
		// found wins. The list stays empty when no two touching stars share a colour, which ends
		// popLargestUntilStageEnd.
		List<int[]> largest = new ArrayList<>();
		for (List<int[]> group : groups(grid(), 2)) {
			if (group.size() > largest.size()) {
				largest = group;
			}
		}
		return largest;
	}

	/** Selects a group, unless it is selected, and pops it; the settled board is what a player expects. */
	private void pop(List<int[]> group) {
		// Each column is walked from the bottom up, and unpopped stars are copied into the lowest
		// free rows. Popping row 6 of a column [0,0,0,0,3,1,2,4] gives [0,0,0,0,0,3,1,4]. A column
		// left empty (row still 7) is skipped, and zero columns fill the right.
		int[][] expected = new int[8][];
		int[][][] before = grid();
		boolean[][] popped = new boolean[8][8];
		group.forEach(c -> popped[c[0]][c[1]] = true);
		int columns = 0;
		for (int i = 0; i < 8; i++) {
			int[] column = new int[8];
			int row = 7;
			for (int j = 7; j >= 0; j--) {
				if (!popped[i][j] && before[i][j][2] != 0) {
					column[row--] = before[i][j][2];
				}
			}
			if (row < 7) {
				expected[columns++] = column;
			}
		}
		while (columns < 8) {
			expected[columns++] = new int[8];
		}

		int[] cell = group.get(0);
		// A first tap on an unselected group only selects it, and the second tap pops it; a group
		// that is already selected needs one tap.
		if (before[cell[0]][cell[1]][3] != 1) {
			touchCell(cell);
		}
		touchCell(cell);
		// A pop settles back to Active, or to StageClear when no move is left.
		until(() -> state().equals("Active") || state().equals("StageClear"));
		// the group gone, the stars above fallen into the gaps, empty columns closed to the left
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				assertEquals(expected[i][j], grid()[i][j][2]);
			}
		}
	}

	/** Pops the largest group until no two touching stars share a colour; returns the points won. */
	private int popLargestUntilStageEnd() {
		int points = 0;
		for (List<int[]> group = largestGroup(); !group.isEmpty(); group = largestGroup()) {
			pop(group);
			// A group of 4 is worth 4*4*5 = 80 points.
			points += group.size() * group.size() * 5;
		}
		return points;
	}


	private int starsLeft() {
		return (int) Arrays.stream(grid()).flatMap(Arrays::stream).filter(c -> c[2] != 0).count();
	}

	@Test
	public void selectingAndPoppingAGroup() {
		play(52);
		// Seed 52 is expected to have a lone star; tapping it must select nothing.
		List<int[]> lone = groups(grid(), 1).stream().filter(g -> g.size() == 1).findFirst().get();
		touchCell(lone.get(0));
		assertFalse((Boolean) Phone.field(screen, "_selectedFlag"));
		assertTrue(Arrays.stream(grid()).flatMap(Arrays::stream).noneMatch(c -> c[3] == 1));

		List<int[]> group = largestGroup();
		int n = group.size();
		// Tapping any member of a group, here the last one found, selects the whole group.
		touchCell(group.get(group.size() - 1));
		assertTrue((Boolean) Phone.field(screen, "_selectedFlag"));
		assertEquals(n, field("_selectNum"));
		assertEquals(n, Arrays.stream(grid()).flatMap(Arrays::stream).filter(c -> c[3] == 1).count());
		for (int[] c : group) {
			assertEquals(1, grid()[c[0]][c[1]][3]);
		}

		pop(group);
		// The score is read only after the _ScoreArray list has emptied.
		until(() -> ((List<?>) Phone.field(screen, "_ScoreArray")).isEmpty());
		assertEquals(n * n * 5, field("_currentScore"));
	}

	@Test
	public void stageEndAddsTheLeftoverBonusAndStartsTheNextLevel() {
		play(52);
		int points = popLargestUntilStageEnd();
		assertEquals("StageClear", state());
		int left = starsLeft();
		// Seed 52 ends its first stage with fewer than 5 stars left, which the test treats as a
		// cleared stage.
		assertTrue(left < 5);
		until(() -> !state().equals("StageClear"));
		assertEquals("Stage", state());
		assertEquals(2, field("_level"));
		// The bonus is LeftScore indexed by the stars left, so 2 stars left adds LeftScore[2] to
		// the popped points.
		assertEquals(points + PopStarPower.LeftScore[left], field("_currentScore"));
	}

	@Test
	public void gameOverSavesTheBestScoreAndTheResultOffersRateAndAgain() {
		play(1824);
		int points = popLargestUntilStageEnd();
		// Seed 1824 ends with 5 or more stars and a score below the first stage target, so the
		// game ends at level 1 and the score is saved as the best.
		assertTrue(starsLeft() >= 5);
		until(() -> state().equals("ShowingResult"));
		int score = field("_currentScore");
		assertEquals(points, score);
		assertTrue(score < PopStarPower.StageScore[0]);
		assertEquals(score, new Score().getHighScore());
		assertEquals(1, field("_level"));

		// (360,814) is the result screen's rate button; it is tapped once with a store available
		// and once without.
		phone.touch(360, 814);
		Intent store = shadowOf(phone.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.sytetor.game.popstar2017", store.getDataString());
		// With checkActivities(true), Robolectric refuses to start an intent that nothing
		// resolves, so the second tap takes the no-store path and shows a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		phone.touch(360, 814);
		assertEquals("Google Play Store not availiable!", ShadowToast.getTextOfLatestToast());

		// (360,614) is the result screen's again button, which restarts at level 1 with a score of
		// 0.
		phone.touch(360, 614);
		assertEquals("InitialGems", state());
		assertEquals(1, field("_level"));
		assertEquals(0, field("_currentScore"));
	}

	@Test
	public void passingTheLastLevelSavesTheScoreAndShowsTheResult() throws ReflectiveOperationException {
		play(52);
		set("_level", 49);
		set("_currentScore", PopStarPower.StageScore[48]);
		// With _level at 49 and the score already at StageScore[48], clearing this stage passes
		// the last level.
		popLargestUntilStageEnd();
		until(() -> state().equals("ShowingResult"));
		int score = field("_currentScore");
		assertTrue(score > PopStarPower.StageScore[48]);
		assertEquals(score, new Score().getHighScore());
	}

	@Test
	public void bestScoreOfAnEarlierGameShowsAtTheTop() {
		start(720, 1280);
		new Score().setHighScore(4321);
		// A second, lower score is set after 4321; the test expects the game screen to keep
		// showing 4321.
		new Score().setHighScore(1000);
		untilActive(StateMenu.class);
		phone.touch(360, 704);
		// This waits for Ready, not Active, so _bestScore is checked as the game screen comes up.
		until(() -> current() instanceof StateGame && stateOf(current()).equals("Ready"));
		screen = (StateGame) current();
		assertEquals(4321, field("_bestScore"));
	}

	@Test
	public void switchesInTheTopBarAndTheBackKey() {
		play(1);
		Music song = (Music) Phone.field(screen, "_song");
		// The top bar's sound switch is at (670,45) and the music switch at (570,45); turning
		// music off must stop _song.
		phone.touch(670, 45);
		assertFalse(game.getSoundSwitch());
		phone.touch(670, 45);
		assertTrue(game.getSoundSwitch());
		phone.touch(570, 45);
		assertFalse(game.getMusicSwitch());
		assertFalse(song.isPlaying());
		phone.touch(570, 45);
		assertTrue(game.getMusicSwitch());
		assertTrue(song.isPlaying());

		phone.key(KeyEvent.KEYCODE_BACK);
		untilActive(StateMenu.class);
	}

	@Test
	public void interstitialShowsAsLevelTwoFallsInAndAFreshOneLoadsAtTheNextStage() {
		play(160);
		// Nothing is shown during level 1.
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
		popLargestUntilStageEnd();
		// The ad shows as level 2 comes in, and the stub marks a shown ad as no longer loaded.
		until(() -> field("_level") == 2 && state().equals("Active"));
		assertEquals(SHOWN, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
		InterstitialAd shown = (InterstitialAd) Phone.field(phone.activity, "interstitial");
		assertFalse(shown.isLoaded());

		phone.key(KeyEvent.KEYCODE_BACK);
		untilActive(StateMenu.class);
		phone.touch(360, 704);
		untilActive(StateGame.class);
		InterstitialAd fresh = (InterstitialAd) Phone.field(phone.activity, "interstitial");
		// By the time the next game starts, a new, loaded InterstitialAd has replaced the used
		// one, and no second "shown" line is logged.
		assertNotSame(shown, fresh);
		assertTrue(fresh.isLoaded());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
	}
}
