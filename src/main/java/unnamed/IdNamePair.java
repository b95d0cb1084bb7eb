/*
 * Holds a numeric code paired with a display label; both fields are public and mutable.
 */
package unnamed;

public class IdNamePair {

	public int code;// 编号
	public String label;// 名称

	public IdNamePair(int code, String label)
	{
		this.code = code;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public int getCode() {
		return this.code;
	}
}
