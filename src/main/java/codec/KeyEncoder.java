package codec;

// Another spelling of codec.StringDecoder (not a decoder): codec.KeyEncoder.getInstance() is codec.StringDecoder.getInstance().
public class KeyEncoder extends codec.StringDecoder {
}
