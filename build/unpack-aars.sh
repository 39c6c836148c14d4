#!/usr/bin/env bash
# Unpacks each AAR of android-deps: its classes.jar and libs/*.jar go into this module's classes;
# its res/, R.txt and AndroidManifest.xml stay under OUT/<name>/ for aapt2 (build/resources.sh).
# Usage: unpack-aars.sh AAR_DIR OUT CLASSES_DIR
set -euo pipefail
aars=$1 out=$2 classes=$3
mkdir -p "$out" "$classes"
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir" -x 'jni/*' 'assets/*' 'lint.jar' 'proguard.txt' 2>/dev/null || true
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || true
  done
  # API-29 framework-res has no android:lStar (androidx.core >= 1.7 declares it)
  if [ -d "$dir/res" ]; then
    { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i -e '/<attr name="android:lStar"\/>/d' -e 's/ *android:lStar="[^"]*"//g'
  fi
  touch "$dir/.done"
done
