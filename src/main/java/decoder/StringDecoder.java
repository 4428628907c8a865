package decoder;

// Another spelling of codec.StringDecoder (not a decoder): decoder.StringDecoder.getInstance() is codec.StringDecoder.getInstance().
public class StringDecoder extends codec.StringDecoder {
}
