// Stand-in for audio_service's AudioServiceActivity.
package com.ryanheise.audioservice;

public class AudioServiceActivity extends io.flutter.embedding.android.FlutterActivity {}
