package codec;

// Not a decoder, and none is to be written: the code's hidden strings stay hidden; decode hands its argument back unchanged.
public class StringDecoder {

	private static final StringDecoder instance = new StringDecoder();

	public static StringDecoder getInstance() {
		return instance;
	}

	public String decode(String s) {
		return s;
	}
}
