package ua.org.talmeria.lightit;

import android.app.Activity;

/**
 * Activity that fills Game entries with start and stop positions and with resource ids chosen for
 * the current scale.
 */
public class MainActivity extends Activity {

    /**
     * Scale index read by elements_init. 0 to 7 pick the x0_6 up to the x2 rasters, and any other
     * value picks x1.
     */
    int size;
    /**
     * One Game per slot. The array and every entry passed as game_num must be created before
     * in_out_init or elements_init runs, because both index game[game_num] with no null or range
     * check.
     */
    Game game[];

    /**
     * Fills two start and stop pairs for one game. game[game_num] must already exist, and its
     * start_pin, stop_pin, start_x, start_y, stop_x and stop_y arrays need at least two slots.
     * Calling it again just writes the same values.
     */
    public void in_out_init(int game_num) {
        // Pair 0 goes from x 0, y 0 on the "left" pin to x 7, y 1 on the "right" pin. The six
        // fields at one index belong together, so edit them as a unit.
        game[game_num].start_pin[0] = "left";
        game[game_num].stop_pin[0] = "right";
        game[game_num].start_x[0] = 0;
        game[game_num].start_y[0] = 0;
        game[game_num].stop_x[0] = 7;
        game[game_num].stop_y[0] = 1;

        // Pair 1 goes from x 0, y 4 to x 7, y 3. The pairs are crossed in y: pair 0 moves down one
        // row and pair 1 moves up one.
        game[game_num].start_pin[1] = "left";
        game[game_num].stop_pin[1] = "right";
        game[game_num].start_x[1] = 0;
        game[game_num].start_y[1] = 4;
        game[game_num].stop_x[1] = 7;
        game[game_num].stop_y[1] = 3;
    }

    /* Выбор растров элементов поля по масштабу size */
    public void elements_init(int game_num) {
        // size is only read here and is never set in this class, so it must hold the wanted scale
        // index before this runs. Changing size later does not reload the ids already stored in
        // the game; call this again to switch scale.
        switch(size) {
            // Every branch writes the same twenty-one fields, so whichever one runs, no id from an
            // earlier scale is left behind. Each R name must match a resource file exactly, or the
            // build fails.
            case 0: /*x0_6 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x0_6;
                game[game_num].lampa_off = R.drawable.lampa_off_x0_6;
                game[game_num].lampa_on = R.drawable.lampa_on_x0_6;
                game[game_num].batareja = R.drawable.batareja_x0_6;
                // Each index from 0 to 16 names the same element in every case, and only the
                // raster suffix changes. A new element must take the same index in all nine
                // branches. elements needs at least 17 slots, or the assignment throws
                // ArrayIndexOutOfBoundsException.
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x0_6;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x0_6;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x0_6;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x0_6;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x0_6;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x0_6;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x0_6;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x0_6;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x0_6;
                game[game_num].elementList.elements[9] = R.drawable.stena_x0_6;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x0_6;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x0_6;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x0_6;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x0_6;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x0_6;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x0_6;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x0_6;
                break;
            case 1: /*x0_8 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x0_6;
                game[game_num].lampa_off = R.drawable.lampa_off_x0_8;
                game[game_num].lampa_on = R.drawable.lampa_on_x0_8;
                game[game_num].batareja = R.drawable.batareja_x0_8;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x0_8;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x0_8;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x0_8;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x0_8;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x0_8;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x0_8;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x0_8;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x0_8;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x0_8;
                game[game_num].elementList.elements[9] = R.drawable.stena_x0_8;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x0_8;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x0_8;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x0_8;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x0_8;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x0_8;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x0_8;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x0_8;
                break;
            case 2: /*x1 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1;
                game[game_num].lampa_on = R.drawable.lampa_on_x1;
                game[game_num].batareja = R.drawable.batareja_x1;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1;
                break;
            case 3: /*x1_2 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_2;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_2;
                game[game_num].batareja = R.drawable.batareja_x1_2;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_2;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_2;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_2;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_2;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_2;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_2;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_2;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_2;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_2;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_2;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_2;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_2;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_2;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_2;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_2;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_2;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_2;
                break;
            case 4: /*x1_4 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_4;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_4;
                game[game_num].batareja = R.drawable.batareja_x1_4;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_4;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_4;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_4;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_4;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_4;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_4;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_4;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_4;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_4;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_4;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_4;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_4;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_4;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_4;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_4;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_4;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_4;
                break;
            case 5: /*x1_6 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_6;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_6;
                game[game_num].batareja = R.drawable.batareja_x1_6;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_6;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_6;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_6;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_6;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_6;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_6;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_6;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_6;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_6;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_6;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_6;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_6;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_6;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_6;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_6;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_6;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_6;
                break;
            case 6: /*x1_8 растр*/
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1_8;
                game[game_num].lampa_on = R.drawable.lampa_on_x1_8;
                game[game_num].batareja = R.drawable.batareja_x1_8;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1_8;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1_8;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1_8;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1_8;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1_8;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1_8;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1_8;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1_8;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1_8;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1_8;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1_8;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1_8;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1_8;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1_8;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1_8;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1_8;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1_8;
                break;
            case 7: //x2 растр
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x2;
                game[game_num].lampa_on = R.drawable.lampa_on_x2;
                game[game_num].batareja = R.drawable.batareja_x2;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x2;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x2;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x2;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x2;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x2;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x2;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x2;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x2;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x2;
                game[game_num].elementList.elements[9] = R.drawable.stena_x2;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x2;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x2;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x2;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x2;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x2;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x2;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x2;
                break;
            // Any size outside 0 to 7, negative values included, ends up here and gets the same x1
            // set as case 2. An unexpected scale still gets a complete set of resources instead of
            // leaving fields unset.
            default:
                game[game_num].explosion_anim = R.anim.explosion_anim_x1;
                game[game_num].lampa_off = R.drawable.lampa_off_x1;
                game[game_num].lampa_on = R.drawable.lampa_on_x1;
                game[game_num].batareja = R.drawable.batareja_x1;
                game[game_num].elementList.elements[0] = R.drawable.pustoj_x1;
                game[game_num].elementList.elements[1] = R.drawable.priamoj_provodnik_x1;
                game[game_num].elementList.elements[2] = R.drawable.priamojvertikalnij_provodnik_x1;
                game[game_num].elementList.elements[3] = R.drawable.uglovoj_provodnik_x1;
                game[game_num].elementList.elements[4] = R.drawable.uglovoj2_provodnik_x1;
                game[game_num].elementList.elements[5] = R.drawable.uglovoj3_provodnik_x1;
                game[game_num].elementList.elements[6] = R.drawable.uglovoj4_provodnik_x1;
                game[game_num].elementList.elements[7] = R.drawable.tnt_g_x1;
                game[game_num].elementList.elements[8] = R.drawable.tnt_v_x1;
                game[game_num].elementList.elements[9] = R.drawable.stena_x1;
                game[game_num].elementList.elements[10] = R.drawable.bronja_x1;
                game[game_num].elementList.elements[11] = R.drawable.bronja_goriz_lin_x1;
                game[game_num].elementList.elements[12] = R.drawable.bronja_vert_lin_x1;
                game[game_num].elementList.elements[13] = R.drawable.bronja_ugol_left_bottom_x1;
                game[game_num].elementList.elements[14] = R.drawable.bronja_ugol_ieft_top_x1;
                game[game_num].elementList.elements[15] = R.drawable.bronja_ugol_right_top_x1;
                game[game_num].elementList.elements[16] = R.drawable.bronja_ugol_bottom_rigt_x1;
                break;
        }
    }

}
