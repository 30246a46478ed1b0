/*
 * Holds one circuit junction as five ints: its own number, a left line, two right lines and a load
 * number. The constructors are package-private, and clone copies all five values into a new
 * Junction.
 */
package components;

public class Junction implements Cloneable {
	private int jxnNo, left, loadNo, right1, right2;

	Junction(int number, int lft, int rgt1, int rgt2, int loadno) {
		set_jxn_no(number);
		set_left(lft);
		set_right1(rgt1);
		set_right2(rgt2);
		set_load_no(loadno);
	}

	Junction() {
	};

	public Object clone() {
		// The constructor takes right1 and right2 before the load number, which differs from the
		// field declaration order.
		return new Junction(jxnNo, left, right1, right2, loadNo);
	}

	public int get_jxn_no() {
		return jxnNo;
	}

	public int get_left() {
		return left;
	}

	public int get_load_no() {
		return loadNo;
	}

	public int get_right1() {
		return right1;
	}

	public int get_right2() {
		return right2;
	}

	public void set_jxn_no(int number) {
		jxnNo = number;
	}

	public void set_left(int lft) {
		left = lft;
	}

	public void set_load_no(int num) {
		loadNo = num;
	}

	public void set_right1(int rgt1) {
		right1 = rgt1;
	}

	public void set_right2(int rgt2) {
		right2 = rgt2;
	}

}
