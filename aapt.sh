#!/bin/sh
# Called by the build (pom.xml) with every resolved AAR: puts each AAR's classes into target/classes and
# compiles the app's resources with theirs into target/r (R classes) and target/app.apk (read by Robolectric).
set -e
t=target
mkdir -p $t/aar $t/classes $t/r
res=""
packages=""
for f in "$@"; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d $t/classes; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.apk --extra-packages "${packages#:}" 2>&1
