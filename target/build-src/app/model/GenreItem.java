package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one genre entry; renaming a field is safe only while its SerializedName key stays
 * the same.
 */
public final class GenreItem {
	/**
	 * Primitive int: an absent "genre_num" decodes to 0, which cannot be told apart from a real 0.
	 */
	@SerializedName("genre_num")
	private int genre_num ;
	@SerializedName("genre_name")
	private String genre_name ;
	@SerializedName("genre_name_sub")
	private String genre_name_sub ;
	@SerializedName("category_code")
	private String category_code ;
	@SerializedName("genre_list_image")
	private String genre_list_image ;
	@SerializedName("genre_main_image")
	private String genre_main_image ;
	/**
	 * Kept as the raw string from the JSON; no Y/N conversion or check happens in this class.
	 */
	@SerializedName("adult_yn")
	private String adult_yn ;
	@SerializedName("applicable_target")
	private String applicable_target ;
	/**
	 * Like genre_num, a missing "order_num" becomes 0, so unordered items sort together at 0.
	 */
	@SerializedName("order_num")
	private int order_num ;

	public final String getAdult_yn () {
		return this.adult_yn;

	}
	public final String getApplicable_target () {
		return this.applicable_target;

	}
	public final String getCategory_code () {
		return this.category_code;

	}
	public final String getGenre_list_image () {
		return this.genre_list_image;

	}
	public final String getGenre_main_image () {
		return this.genre_main_image;

	}
	public final String getGenre_name () {
		return this.genre_name;

	}
	public final String getGenre_name_sub () {
		return this.genre_name_sub;

	}
	public final int getGenre_num () {
		return this.genre_num;

	}
	public final int getOrder_num () {
		return this.order_num;

	}
	public final void setAdult_yn (String adult_yn) {
		this.adult_yn = adult_yn;

	}
	public final void setApplicable_target (String applicable_target) {
		this.applicable_target = applicable_target;

	}
	public final void setCategory_code (String category_code) {
		this.category_code = category_code;

	}
	public final void setGenre_list_image (String genre_list_image) {
		this.genre_list_image = genre_list_image;

	}
	public final void setGenre_main_image (String genre_main_image) {
		this.genre_main_image = genre_main_image;

	}
	public final void setGenre_name (String genre_name) {
		this.genre_name = genre_name;

	}
	public final void setGenre_name_sub (String genre_name_sub) {
		this.genre_name_sub = genre_name_sub;

	}
	public final void setGenre_num (int genre_num) {
		this.genre_num = genre_num;

	}
	public final void setOrder_num (int order_num) {
		this.order_num = order_num;

	}
}
