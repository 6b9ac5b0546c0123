package ua.org.talmeria.lightit;

/**
 * Holds one level: the 8x5 field of cells, the palette of allowed element kinds, the current
 * selection and the coil end points used for circuit checks.
 */
public class Game {

	/**
	 * Field initialisers run before this body, so the coil arrays already have number_coils (2)
	 * slots and the field is max_y x max_x (5 x 8) when they are filled here.
	 */
	Game(int elements_tips){
		for(int i = 0; i < number_coils; i++){
			start_x[i] = 0;
			start_y[i] = 0;
			stop_x[i] = 0;
			stop_y[i] = 0;
			start_pin[i] = new String();
			stop_pin[i] = new String();
		}
		selectedElement = new SelectedElement ();
		elementList = new ElementList (elements_tips);
		// Indexed [row][column], so a cell is always read as elements[y][x].
		elements = new Element [max_y] [max_x]; //Массив элементов ряды*колонны
		for(int y = 0; y < max_y; y++){
			for(int x = 0; x < max_x; x++){
				elements [y] [x] = new Element();
			}
		}
	}
	
	int batareja;
	int explosion_anim;
	int lampa_off;
	int lampa_on;
	//Максемально доступное поле для игры
	int max_x = 8;
	int max_y = 5;
	//Массив возможных элементов в игре, заполняется для каждого уровня отдельно.
	public class ElementList{
		/**
		 * elements_tips sets both the palette length and elements_quantity, replacing the default
		 * of 10.
		 */
		ElementList(int elements_tips){
			this.elements_quantity = elements_tips;
			this.elements = new int[elements_tips];
		};
		int elements_quantity = 10;
		int elements [];
	};
	
	/**
	 * Coordinates of up to two picked cells; -1 means no cell is picked.
	 */
	public class SelectedElement{
		int element_1_x = -1;
		int element_1_y = -1;
		int element_2_x = -1;
		int element_2_y = -1;
	};
	
	public class Element{
		boolean pin_left = false;
		boolean pin_right = false;
		boolean pin_top = false;
		boolean pin_bottom = false;
		boolean isMooved = true;
		boolean isExplosed = false;
		int voltage = 0;
		/**
		 * Cells whose type is 7 or 8 end the circuit walk when ifTntBreack is set.
		 */
		int element_tip = 0; //0 - пустая клетка
		int res_id = 0;
	};
	
	SelectedElement selectedElement;
	ElementList elementList;
	Element [][] elements; //Массив элементов ряды*колонны
	
	//Данные одного уровня игры
		int minimum_game_steps = 10;
		int real_game_steps = 0; //Будет смотреть сколько мы спалили энергии
		int number_coils = 2;
		int [] start_x = new int [number_coils];
		int [] start_y = new int [number_coils];
		int [] stop_x = new int [number_coils];
		int [] stop_y = new int [number_coils];
		String [] start_pin = new String [number_coils];
		String [] stop_pin = new String [number_coils];
	
	
	/**
	 * Walks the path from the start cell for at most 32 steps. It returns true once the stop cell
	 * was reached with its stop pin present, unless a type 7 or 8 cell was met first while
	 * ifTntBreack is set.
	 */
	public boolean isCircuitClosed(String start_pin, int start_x , int start_y , String stop_pin , int stop_x , int stop_y, boolean ifTntBreack ){
		int next_x = start_x, x = start_x; //x y это элемент с которого мы начинаем... и текущие координаты
		int next_y = start_y, y = start_y;
		String input = start_pin, output = null;
		boolean CircuitClosed = false;
		
		// Caps the walk so a loop in the wiring cannot keep it running forever.
		int safety_overload = 32;
		while(safety_overload > 0){
			output = in2out(input,x,y);
			if( output == "right" ) next_x = x + 1;
			if( output == "bottom" ) next_y = y + 1;
			if( output == "left" ) next_x = x - 1;
			if( output == "top" ) next_y = y - 1;
			//Если элемент - тнт - то выходим скидывая что контура нет
			if ( (elements[y][x].element_tip == 7 || elements[y][x].element_tip == 8) && ifTntBreack == true){
				CircuitClosed = false;
				break;
			}
			// Reaching the stop cell does not end the loop. A later step can only add to the
			// result, except a break on a type 7 or 8 cell, which clears it.
			if(x == stop_x && y == stop_y){
				if(stopPinDecode(stop_pin, x, y)){
					CircuitClosed = true;
				}
			}
			// проверка за границы поля а то попадет на F(хx) - блин не инициализирован
			if(next_x >= 0 && next_x < max_x && next_y >= 0 && next_y < max_y ){
				if(isConected(x,y,next_x,next_y)){
					x = next_x;
					y = next_y;
					//проверка: след столбик не вылетел за грнаицы 8 ряда и след строчка незадохнулась
					if(next_x >= 0 && next_x < max_x && next_y >= 0 && next_y < max_y )	input = out2in(output);
					
				}
			}
			
			safety_overload--;
		}
		return CircuitClosed;
	}
	
	/**
	 * True only if stop_pin names a side and that side of cell (x, y) has a pin.
	 */
	public Boolean stopPinDecode(String stop_pin, int x , int y){
		Boolean stopPinOut = false;
		if(stop_pin == "right" && elements[y][x].pin_right == true){
			stopPinOut = true;
		}
		if(stop_pin == "left" && elements[y][x].pin_left == true){
			stopPinOut = true;
		}
		if(stop_pin == "top" && elements[y][x].pin_top == true){
			stopPinOut = true;
		}
		if(stop_pin == "bottom" && elements[y][x].pin_bottom == true){
			stopPinOut = true;
		}
		return stopPinOut;
	}
	
	/**
	 * Gives the exit side for a signal entering cell (x, y) from side in. If several exits exist,
	 * the last one checked wins (right beats bottom beats left, for example). Gives null when the
	 * cell has no other pin.
	 */
	public String in2out(String in , int x , int y){
		String out = null;
		if(in == "top"){
			//сверху может быть out влево, вниз или направо, берется последний найденный
			if(elements[y][x].pin_left == true){
				out = "left";
			}
			if(elements[y][x].pin_bottom == true){
				out = "bottom";
			}
			if(elements[y][x].pin_right == true){
				out = "right";
			}

		}
		if(in == "bottom"){
			//снизу может быть out вверх, влево или направо, берется последний найденный
			if(elements[y][x].pin_top == true){
				out = "top";
			}
			if(elements[y][x].pin_left == true){
				out = "left";
			}
			if(elements[y][x].pin_right == true){
				out = "right";
			}

		}
		if(in == "right"){
			//справа может быть out вверх, влево или вниз, берется последний найденный
			if(elements[y][x].pin_top == true){
				out = "top";
			}
			if(elements[y][x].pin_left == true){
				out = "left";
			}
			if(elements[y][x].pin_bottom == true){
				out = "bottom";
			}

		}
		if(in == "left"){
			//слева может быть out вверх, вниз или вправо, берется последний найденный
			if(elements[y][x].pin_top == true){
				out = "top";
			}
			if(elements[y][x].pin_bottom == true){
				out = "bottom";
			}
			if(elements[y][x].pin_right == true){
				out = "right";
			}

		}
		return out;
	}
	
	/**
	 * Maps the side a signal left by to the side it enters the next cell from, e.g. "right" gives
	 * "left".
	 */
	public String out2in(String out  ){
		String in = null;
		if(out == "top"){
			in = "bottom";
		}
		if(out == "bottom"){
			in = "top";
		}
		if(out == "right"){
			in = "left";
		}
		if(out == "left"){
			in = "right";
		}
		return in;
	}
	
	/**
	 * Expects cells next to each other. True when the facing pins of both cells are set, e.g. x_1
	 * < x_2 needs pin_right on the first and pin_left on the second.
	 */
	public boolean isConected( int x_1 , int y_1, int x_2 , int y_2 ){
		//проверяем по которой из сторону координат... сторона соседнего должна быть соединена с данным
		//если да, то true на выходе...
		boolean out = false;
		if(x_1 < x_2 && elements[y_1][x_1].pin_right == true && elements[y_2][x_2].pin_left == true){
			out = true;
		}
		if(x_1 > x_2 && elements[y_1][x_1].pin_left == true && elements[y_2][x_2].pin_right == true){
			out = true;
		}
		if(y_1 < y_2 && elements[y_1][x_1].pin_bottom == true && elements[y_2][x_2].pin_top == true){
			out = true;
		}
		if(y_1 > y_2 && elements[y_1][x_1].pin_top == true && elements[y_2][x_2].pin_bottom == true){
			out = true;
		}
		
		return out;
	}
}
