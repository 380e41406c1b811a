#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path, and has Debian's aapt make R for the app and every library package
# and the resource table target/app.ap_ that Robolectric reads.
set -e
cd target
res="-S ../src/main/res"
pkgs=""
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then
    # Syntax that Debian's aapt v1 rejects: <id> tags, formats given to android: attributes and
    # ids used in a layout before they are declared.
    find "$dir/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    res="$res -S $dir/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
mkdir -p gen
aapt package -f -m --auto-add-overlay $res --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml -J gen -F app.ap_
