package platform.asset;

import java.io.InputStream;

// Opens the stream of an asset named by url.
public interface StreamOpener {

	InputStream openStream(String url);
}
