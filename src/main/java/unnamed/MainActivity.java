package unnamed;

import io.flutter.embedding.android.FlutterActivity;

/** The app's launcher: the Flutter host registers the plugins when it starts. */
public class MainActivity extends FlutterActivity {
}
