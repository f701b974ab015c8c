#!/bin/bash
# Fetches and unpacks the AndroidX AARs, compiles the resources with aapt, then runs Maven with the arguments.
set -e
cd "$(dirname "$0")"
rm -rf target && mkdir -p target/classes target/gen target/aar
deps=(androidx.compose.{runtime:runtime{,-saveable},ui:ui{,-geometry,-graphics,-text,-unit,-util,-test,-test-junit4},foundation:foundation{,-layout},animation:animation{,-core},material:material-{icons-core,ripple}}-android:1.7.6
  androidx.compose.material3:material3-android:1.3.1 androidx.activity:activity{,-compose}:1.9.3
  androidx.lifecycle:lifecycle-{runtime{,-compose}-android,viewmodel{,-compose}-android,viewmodel-savedstate,livedata-core,process}:2.8.7
  androidx.lifecycle:lifecycle-common-jvm:2.8.7:jar androidx.navigation:navigation-{common,runtime,compose}:2.8.5
  androidx.savedstate:savedstate{,-ktx}:1.2.1 androidx.core:core{,-ktx}:1.13.0 androidx.annotation:annotation-experimental:1.4.0
  androidx.annotation:annotation-jvm:1.8.0:jar androidx.arch.core:core-runtime:2.2.0 androidx.arch.core:core-common:2.2.0:jar
  androidx.collection:collection-jvm:1.4.0:jar androidx.autofill:autofill:1.0.0 androidx.emoji2:emoji2:1.3.0
  androidx.customview:customview-poolingcontainer:1.0.0 androidx.graphics:graphics-path:1.0.1
  androidx.interpolator:interpolator:1.0.0 androidx.profileinstaller:profileinstaller:1.3.1 androidx.startup:startup-runtime:1.1.1
  androidx.tracing:tracing:1.0.0 androidx.versionedparcelable:versionedparcelable:1.1.1 androidx.concurrent:concurrent-futures:1.1.0:jar
  androidx.datastore:datastore{,-core,-preferences}-android:1.1.1 androidx.datastore:datastore-{core-okio,preferences-core}-jvm:1.1.1:jar
  com.squareup.okio:okio-jvm:3.4.0:jar androidx.credentials:credentials:1.3.0 com.google.android.libraries.identity.googleid:googleid:1.1.1
  androidx.test:{monitor:1.8.0,core:1.7.0,runner:1.7.0,annotation:1.0.1} androidx.test.ext:junit:1.3.0 androidx.test.services:storage:1.6.0
  androidx.test.espresso:espresso-{core,idling-resource}:3.7.0 com.squareup:javawriter:2.1.1:jar org.hamcrest:hamcrest-{library,integration}:1.3:jar)
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  for d in "${deps[@]}"; do IFS=: read -r g a v t <<< "$d"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done; echo '</dependencies></project>'; } > target/aars.xml
mvn -q -f target/aars.xml dependency:copy-dependencies -DoutputDirectory=lib
res=() pkgs=()
for f in target/lib/*; do
  if [[ $f == *.jar ]]; then unzip -qo "$f" -d target/classes; continue; fi
  d=target/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g; s/"android:lStar"/"android_lStar" format="float"/g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/res.apk -J target/gen \
  --custom-package "${pkgs[0]}" --extra-packages "$(IFS=:; echo "${pkgs[*]:1}")"
javac -nowarn -d target/classes $(find target/gen -name R.java)
mvn "$@"
