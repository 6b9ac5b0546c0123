package ua.org.talmeria.lightit;

import android.widget.ImageView;

public class Pole {
	Pole(){
		// Sized 5 x 8 to match Game's field, indexed [row][column].
		pole_elements = new ImageView [5] [8]; //Массив для игрового поля рисунков. строки * столбцы
	}
	//глабальная переменная содержащая ссылки на все появляющиеся графические элементы в игровом поле
	ImageView[][] pole_elements; 
}
