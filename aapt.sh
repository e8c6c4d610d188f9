#!/bin/bash
# Unpacks the AARs; Debian's aapt makes R and target/app.ap_.
set -e
cd target
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p $dir && unzip -qo $aar -d $dir
  unzip -qo $dir/classes.jar -d classes
  [ -d $dir/res ] || continue
  values=$dir/res/values/values.xml
  [ -f $values ] && sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' -e '/android:lStar/d' $values
  res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
mkdir -p gen
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_
javac -d classes $(find gen -name R.java)
