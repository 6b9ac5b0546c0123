package ua.org.talmeria.lightit;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class MapEditor {

	final String LOG_TAG = "myLogs";

	// Папка на SD
	final String DIR_SD = "Light_it";
	// Имя файла
	final String FILENAME_SD = "MAP.txt";
	
	 Random random = new Random();

	public MapEditor() {

	}

	/**
	 * Builds the text before checking storage, so an unmounted card just logs and returns with
	 * nothing written.
	 */
	void writeFileSD(Game game , int level) {
		StringBuilder map = new StringBuilder();
		
		map.append(level+"\r\n\r\n" );
		// Each line is written as a Java assignment to element_tip for that cell.
		for(int y = 0; y < game.max_y; y++){
			for(int x = 0; x < game.max_x; x++){
				map.append("game[game_num].elements["+y+"]["+x+"].element_tip = " + game.elements[y][x].element_tip+";\r\n");
			}
		}
		
		// проверяем доступность SD
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d(LOG_TAG, "SD-карта не доступна: "
					+ Environment.getExternalStorageState());
			return;
		}
		// получаем путь к SD
		File sdPath = Environment.getExternalStorageDirectory();
		// добавляем свой каталог к пути
		sdPath = new File(sdPath.getAbsolutePath() + "/" + DIR_SD);
		// создаем каталог
		sdPath.mkdirs();
		// формируем объект File, который содержит путь к файлу
		File sdFile = new File(sdPath, level +"_"+ random.nextInt(99999999)+"_" + FILENAME_SD);
		

		// открываем поток для записи
		// The try closes the stream, also when the write fails.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(sdFile))) {
			// пишем данные
			bw.write(map.toString());
			Log.d(LOG_TAG, "Файл записан на SD: " + sdFile.getAbsolutePath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
