# Packs the app's resources with Debian's aapt (v1) into target/resources.ap_ and writes one R,
# served under every package that the code imports R from (--extra-packages).
set -e
T=target
M=src/main
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aars/*.aar; do d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a)); done
rm -rf $T/aarc; mkdir -p $T/aarc
for d in $T/aars/*; do [ -f $d/classes.jar ] && (cd $T/aarc && unzip -qo ../../$d/classes.jar); done
cp -r $T/aarc/. $T/classes/
python3 tools/fixres.py $T/aars
libs=$(for d in $T/aars/*; do [ -d $d/res ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1; done | tr '\n' ':')
app=com.welritec.caption:app:app.main:app.bio:app.ids:app.activities:com.soltanor
app=$app:app.bio.popular:ui.picker:com.briderix:com.welritec.Application
# The FileProvider authority follows AppUtils.appPackageName, as the code builds it.
pkg=$(sed -n '/val appPackageName/,/get()/s/.*get() = "\([^"]*\)".*/\1/p' src/main/java/app/util/AppUtils.kt)
sed "s/\${appPackageName}/$pkg/" $M/AndroidManifest.xml > $T/AndroidManifest.xml
S=""; for d in $T/aars/*; do [ -d $d/res ] && S="$S -S $d/res"; done
aapt package -f -m -M $T/AndroidManifest.xml -S $M/res $S -A $M/assets --auto-add-overlay \
  --extra-packages $libs$app -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/$M/assets
android_custom_package=com.welritec
EOP
