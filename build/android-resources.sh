#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): puts the classes of the AARs on the class paths and
# links the resources of the AARs and of src/main/res with Debian's aapt2 into
# target/resources.ap_ and the R classes in target/generated-sources/r.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/aapt
main=$(tr ':' '\n' < $t/aars-main.txt)
test_only=$(tr ':' '\n' < $t/aars-test.txt | grep -vxF -f <(echo "$main") || true)

unpack() { # $1 aar, $2 classes folder
  local d=$t/aar/$(basename "$1" .aar)
  [ -d "$d" ] || unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
  true
}

overlays=() packages=()
# Maven lists the declared dependencies before theirs: reversed, each library precedes its users.
for aar in $(echo "$main" | tac); do
  unpack "$aar" $t/classes
  d=$t/aar/$(basename "$aar" .aar)
  if [ -d "$d/res" ]; then
    [ -f "$t/aapt/${d##*/}.zip" ] || aapt2 compile --dir "$d/res" -o "$t/aapt/${d##*/}.zip"
    overlays+=(-R "$t/aapt/${d##*/}.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$pkg" in androidx.cardview|androidx.lifecycle.viewmodel.ktx) continue ;; esac
  [ -s "$d/R.txt" ] && packages+=("$pkg")
done
for aar in $test_only; do unpack "$aar" $t/test-classes; done

rm -f $t/aapt/app.zip
aapt2 compile --dir src/main/res -o $t/aapt/app.zip

# The committed R classes of cardview and lifecycle-viewmodel-ktx keep their ids in the app's table.
app=ru.melberen.androidapp
for r in src/main/java/androidx/cardview/R.java src/main/java/androidx/lifecycle/viewmodel/ktx/R.java; do
  awk -v app=$app '/class [a-z]+ \{/ { type = $5 }
    /static final int [A-Za-z_]+ = 0x/ { name = $5; if (type == "style") gsub("_", ".", name)
      sub(";", "", $7); print app ":" type "/" name " = " $7 }' "$r"
done > $t/stable-ids.txt

rm -rf $t/generated-sources/r
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --min-sdk-version 21 --target-sdk-version 30 --auto-add-overlay --stable-ids $t/stable-ids.txt \
  --java $t/generated-sources/r/libs --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o $t/resources.ap_ "${overlays[@]}" -R $t/aapt/app.zip
mkdir -p $t/generated-sources/r/app/ru/melberen
mv $t/generated-sources/r/libs/ru/melberen/androidapp $t/generated-sources/r/app/ru/melberen/
