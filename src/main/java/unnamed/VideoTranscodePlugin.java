/*
 * Flutter plugin entry point that binds a MethodChannel to the application context and dispatches
 * each incoming call by method name. The calls cover compressing video with a quality preset and
 * optional trim, audio choice and frame rate, cancelling that work, reading media info,
 * MediaProcessor jobs, and setting the global log level. Attach and detach set and clear the
 * context and channel fields that every call needs. The running compression's Future is kept so a
 * later cancel call can interrupt it, and TranscodeCallback sends the reply when the compression
 * ends.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import apkmanager.stringen.v1.Hc6046e76;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Future;

import org.json.JSONException;

public final class VideoTranscodePlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

  public static final Companion COMPANION = new Companion(null);

  public final String tag;

  public final Logger5 logger;

  public String channelName;

  public Context context;

  public MethodChannel channel;

  /**
   * Holds only the most recent compression; starting another one replaces it, so cancel reaches
   * only the latest.
   */
  public Future<Void> downloadFuture;

  public final String getChannelName() {
    return this.channelName;
  }

  public final void attachChannel(Context context, BinaryMessenger messenger) {
    MethodChannel methodChannel = new MethodChannel(messenger, this.channelName);
    methodChannel.setMethodCallHandler(this);
    this.context = context;
    this.channel = methodChannel;
  }

  @Override
  public void onAttachedToEngine(FlutterPluginBinding binding) {
    Preconditions.checkParameterNotNull(binding, Hc6046e76._se_v1("").intern());
    Context applicationContext = binding.getApplicationContext();
    Preconditions.checkValueNotNull(applicationContext, Hc6046e76._se_v1("").intern());
    BinaryMessenger binaryMessenger = binding.getBinaryMessenger();
    Preconditions.checkValueNotNull(binaryMessenger, Hc6046e76._se_v1("").intern());
    this.attachChannel(applicationContext, binaryMessenger);
  }

  @Override
  public void onDetachedFromEngine(FlutterPluginBinding binding) {
    Preconditions.checkParameterNotNull(binding, Hc6046e76._se_v1("").intern());
    // Unregistering the handler and nulling both fields makes any later call take the warning path
    // at the end of onMethodCall.
    MethodChannel ch = this.channel;
    if (ch != null) {
      ch.setMethodCallHandler(null);
    }

    this.context = null;
    this.channel = null;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) throws IOException, JSONException {
    Preconditions.checkParameterNotNull(call, Hc6046e76._se_v1("").intern());
    Preconditions.checkParameterNotNull(result, Hc6046e76._se_v1("").intern());
    Context ctx = this.context;
    MethodChannel ch = this.channel;
    // Both fields are null before attach and after detach; in that case only a warning is logged
    // and result gets no reply.
    if (ctx != null && ch != null) {
      String method = call.method;
      if (method != null) {
        // Dispatch switches on the name's hashCode, then each case confirms with equals because
        // different names can share a hash; a mismatch breaks out to notImplemented.
        int hash = method.hashCode();
        // Argument keys and a directory name shared by several cases below.
        String directoryName = Hc6046e76._se_v1("").intern();
        String secondValueKey = Hc6046e76._se_v1("").intern();
        String valueKey = Hc6046e76._se_v1("").intern();
        String pathKey = Hc6046e76._se_v1("").intern();
        switch (hash) {
          case -1335238004:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              // cancel(true) may interrupt the running compression, and the reply is false whether
              // or not anything was running.
              Future<Void> future = this.downloadFuture;
              if (future != null) {
                future.cancel(true);
              }

              result.success(Boolean.FALSE);
              return;
            }
            break;
          case -442064102:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              String path = (String) call.argument(pathKey);
              Object value = call.argument(valueKey);
              Preconditions.checkNotNull(value);
              // Numeric arguments are read through Number, so either Integer or Long from Dart
              // converts to int.
              int h = ((Number) value).intValue();
              value = call.argument(secondValueKey);
              Preconditions.checkNotNull(value);
              int w = ((Number) value).intValue();
              // This processor is named with the directory name, whereas the processing branch
              // further down uses the channel name.
              MediaProcessor processor = new MediaProcessor(directoryName);
              Preconditions.checkNotNull(path);
              processor.processWithContext(ctx, path, h, w, result);
              return;
            }
            break;
          case 1729824313:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              Object value = call.argument(pathKey);
              Preconditions.checkNotNull(value);
              String inputPath = (String) value;
              value = call.argument(valueKey);
              Preconditions.checkNotNull(value);
              int quality = ((Number) value).intValue();
              value = call.argument(Hc6046e76._se_v1("").intern());
              Preconditions.checkNotNull(value);
              boolean deleteInput = (Boolean) value;
              // Trim bounds and the audio flag are optional and are cast directly to Integer and
              // Boolean, while quality goes through Number.
              Integer trimStartMs = (Integer) call.argument(Hc6046e76._se_v1("").intern());
              Integer trimEndMs = (Integer) call.argument(Hc6046e76._se_v1("").intern());
              Boolean isMuted = (Boolean) call.argument(Hc6046e76._se_v1("").intern());
              // An absent flag counts as true.
              boolean includeAudio = isMuted == null ? Boolean.TRUE : isMuted;
              String frameRateKey = Hc6046e76._se_v1("").intern();
              Integer frameRate;
              if (call.argument(frameRateKey) == null) {
                // The frame rate defaults to 30 and is used only by quality preset 3.
                frameRate = 30;
              } else {
                frameRate = (Integer) call.argument(frameRateKey);
              }
              // getExternalFilesDir returns null when shared storage is unavailable, and
              // checkNotNull rejects that before any work starts.
              File externalFilesDir = ctx.getExternalFilesDir(directoryName);
              Preconditions.checkNotNull(externalFilesDir);
              String rootPath = externalFilesDir.getAbsolutePath();
              Preconditions.checkValueNotNull(rootPath, Hc6046e76._se_v1("").intern());
              // The timestamp plus the input path's hashCode keep names apart across calls; two
              // calls for the same path with the same formatted time would share a name.
              String timestamp = new SimpleDateFormat(Hc6046e76._se_v1("").intern()).format(new Date());
              // Output file name is built from the current time and the input path's hash
              String filename = rootPath + File.separator
                  + Hc6046e76._se_v1("").intern() + timestamp + inputPath.hashCode()
                  + Hc6046e76._se_v1("").intern();
              // Fallback built with maxSize(340), kept when quality matches no case below, for
              // example quality 9.
              VideoConfig videoStrategy = VideoConfig.maxSize(340).build();
              String strategyMessage = Hc6046e76._se_v1("").intern();
              Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
              // Presets 0 to 2 pass one maxSize value and 4 to 7 pass two; preset 3 instead sets
              // key frame interval 3.0, bit rate 3686400 and the frame rate.
              switch (quality) {
                case 0:
                  videoStrategy = VideoConfig.maxSize(720).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 1:
                  videoStrategy = VideoConfig.maxSize(360).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 2:
                  videoStrategy = VideoConfig.maxSize(640).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 3: {
                  VideoConfig.Builder builder = new VideoConfig.Builder().keyFrameInterval(3.0F).bitRate(3686400L);
                  Preconditions.checkNotNull(frameRate);
                  videoStrategy = builder.frameRate(frameRate).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                }
                case 4:
                  videoStrategy = VideoConfig.maxSize(480, 640).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 5:
                  videoStrategy = VideoConfig.maxSize(540, 960).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 6:
                  videoStrategy = VideoConfig.maxSize(720, 1280).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                case 7:
                  videoStrategy = VideoConfig.maxSize(1080, 1920).build();
                  Preconditions.checkValueNotNull(videoStrategy, strategyMessage);
                  break;
                default:
                  break;
              }

              AudioStrategy audioStrategy;
              // When the flag is true or absent, audio uses AudioConfig with channels and
              // sampleRate set to -1; when it is false, PassThroughAudio is used.
              if (includeAudio) {
                audioStrategy = AudioConfig.builder().channels(-1).sampleRate(-1).build();
                Preconditions.checkNotNull(audioStrategy);
              } else {
                audioStrategy = new PassThroughAudio();
              }

              InputSource dataSource;
              // Clipping is added only when at least one bound is given, and a missing bound
              // becomes 0. Each value is multiplied by 1,000,000, so 1500 becomes 1,500,000,000.
              if (trimStartMs == null && trimEndMs == null) {
                dataSource = new UriInputSource(ctx, Uri.parse(inputPath));
              } else {
                UriInputSource uriSource = new UriInputSource(ctx, Uri.parse(inputPath));
                dataSource = new ClippedInputSource(uriSource, (trimStartMs != null ? trimStartMs.intValue() : 0) * 1000000L,
                    (trimEndMs != null ? trimEndMs.intValue() : 0) * 1000000L);
              }

              Preconditions.checkNotNull(filename);
              // The reply to result is left to TranscodeCallback; the returned Future is stored
              // for the cancel branch.
              this.downloadFuture = MediaTranscoder.forOutput(filename).addSource(dataSource).setAudioStrategy(audioStrategy)
                  .setVideoStrategy(videoStrategy)
                  .setListener(new TranscodeCallback(ch, this, ctx, filename, result, deleteInput, inputPath)).start();
              return;
            }
            break;
          case 1306162446:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              String path = (String) call.argument(pathKey);
              Object value = call.argument(valueKey);
              Preconditions.checkNotNull(value);
              // Quality and the second integer go to MediaProcessor.process together with result.
              int quality = ((Number) value).intValue();
              value = call.argument(secondValueKey);
              Preconditions.checkNotNull(value);
              int isMuted = ((Number) value).intValue();
              MediaProcessor processor = new MediaProcessor(this.channelName);
              Preconditions.checkNotNull(path);
              processor.process(path, quality, isMuted, result);
              return;
            }
            break;
          case 2130520060:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              String path = (String) call.argument(pathKey);
              MediaInfoReader reader = new MediaInfoReader(this.channelName);
              Preconditions.checkNotNull(path);
              // readInfo's JSON object is returned to Dart in its string form.
              result.success(reader.readInfo(ctx, path).toString());
              return;
            }
            break;
          case -309915358:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              Object value = call.argument(Hc6046e76._se_v1("").intern());
              Preconditions.checkNotNull(value);
              int level = ((Number) value).intValue();
              // setLevel is static, so the level is not tied to this plugin's own logger.
              Logger5.setLevel(level);
              result.success(Boolean.TRUE);
              return;
            }
            break;
          case -281136852:
            if (method.equals(Hc6046e76._se_v1("").intern())) {
              // handle also receives result, and success is then called with UnitValue once handle
              // returns.
              new MediaInfoReader(this.channelName).handle(ctx, result);
              result.success(UnitValue.INSTANCE);
              return;
            }
            break;
          default:
            break;
        }
      }

      // Reached by unknown names, null names, and names whose hash matched a case but failed
      // equals.
      result.notImplemented();
      return;
    }

    Log.w(this.tag, Hc6046e76._se_v1("").intern());
  }

  public VideoTranscodePlugin() {
    // The tag labels both the warning log and this plugin's logger; channelName fixes the channel
    // that attachChannel opens.
    this.tag = Hc6046e76._se_v1("").intern();
    this.logger = new Logger5(this.tag);
    this.channelName = Hc6046e76._se_v1("").intern();
  }

  public static final class Companion {
    public Companion() {
    }

    public Companion(ConstructorMarker marker) {
      this();
    }
  }
}
