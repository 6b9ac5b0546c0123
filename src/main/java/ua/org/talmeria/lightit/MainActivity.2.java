package ua.org.talmeria.lightit;

import android.app.Activity;

/**
 * Holds the levels and fills in each cell's image and pin flags from its element_tip.
 */
public class MainActivity extends Activity {

	Game[] game;
	/**
	 * Number of game entries that elementsBuild fills. It must not exceed game.length, and at 0
	 * nothing is built.
	 */
	int level_quantity = 0;

	/**
	 * Must run after every level's element_tip values are set, because both res_id and the pin
	 * flags are read from them.
	 */
	public void elementsBuild() {
		for (int num = 0; num < level_quantity; num++) {
			// Each level grid is indexed [row][column], 5 rows by 8 columns, so elements must be
			// at least that size. element_tip indexes elementList.elements, so a tip outside that
			// array throws before the switch runs.
			for (int y_loop = 0; y_loop < 5; y_loop++) {
				for (int x_loop = 0; x_loop < 8; x_loop++) {
					//присвоение картинок элементам
					game[num].elements[y_loop][x_loop].res_id = game[num].elementList.elements[game[num].elements[y_loop][x_loop].element_tip];

					//заполнение состояний пинов
					switch (game[num].elements[y_loop][x_loop].element_tip) {
					// Tips 0 to 6 are movable: 0 has no pins, 1 is left-right, 2 is top-bottom, 3
					// is bottom-left, 4 is top-left, 5 is top-right, and 6 is bottom-right. A tip
					// with no case keeps all its old flags and only gets a new res_id.
					case 0:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 1:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 2:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;

					case 3:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 4:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 5:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 6:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					// Tips 7 and 8 repeat the pins of 1 and 2, but they set isExplosed.
					case 7:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					case 8:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = true;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					// Tip 9 sets no pins, so its pin flags keep whatever values the cell already
					// had.
					case 9:
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = true;
						break;
					// Tips 10 to 16 repeat the pins of 0 to 6 with isMooved false. For example, 13
					// matches 3 with bottom and left pins.
					case 10:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 11:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 12:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;

					case 13:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 14:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = true;
						game[num].elements[y_loop][x_loop].pin_right = false;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 15:
						game[num].elements[y_loop][x_loop].pin_top = true;
						game[num].elements[y_loop][x_loop].pin_bottom = false;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					case 16:
						game[num].elements[y_loop][x_loop].pin_top = false;
						game[num].elements[y_loop][x_loop].pin_bottom = true;
						game[num].elements[y_loop][x_loop].pin_left = false;
						game[num].elements[y_loop][x_loop].pin_right = true;
						game[num].elements[y_loop][x_loop].isMooved = false;
						game[num].elements[y_loop][x_loop].isExplosed = false;
						break;
					}

				}

			}
		}
	}
}
