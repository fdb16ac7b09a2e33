#!/usr/bin/env bash
# Android build steps Maven can't do by itself. Run by exec-maven-plugin in generate-sources
# (mvn passes the paths below as environment variables); can also be run by hand after
# `mvn initialize`.
#  1. unzip each AAR (copied by maven-dependency-plugin into target/aar-files[-test]) and put
#     its classes.jar + libs/*.jar contents into target/classes (test-only AARs: target/test-classes)
#  2. aapt (v1, Debian package aapt: amd64 + arm64) packages the app's res/ and the AARs' res/
#     against the framework resources (Debian's framework-res.apk) -> resources.ap_ (binary
#     resources for Robolectric), R.java for the app package and for every AAR package
#     (--extra-packages), R.txt. Newer AAR values syntax that aapt v1 rejects is rewritten first
#     (fixup_res, only with RES_FIXUPS=true; the AndroidX versions pinned in pom.xml don't need it).
#  3. write com/android/tools/test_config.properties for Robolectric onto the test class path
#  4. copy src/main/java, less the files named in not-yet-built.txt, to $MAIN_SRC (the compiled tree)
set -euo pipefail

: "${BASEDIR:?}"            # project dir
: "${APP_PACKAGE:?}"        # e.g. com.pelronix.carambola
: "${FRAMEWORK_RES:=/usr/share/android-framework-res/framework-res.apk}" # -I for aapt
: "${AAPT:=aapt}"           # aapt v1 executable
: "${RES_FIXUPS:=false}"    # true: rewrite aapt2-only syntax in AAR res (needed for newer AndroidX/Material)
TARGET=${TARGET:-$BASEDIR/target}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
RES_DIR=${RES_DIR:-$BASEDIR/src/main/res}
ASSETS_DIR=${ASSETS_DIR:-$BASEDIR/src/main/assets}
GEN_R=${GEN_R:-$TARGET/generated-sources/r}
MIN_SDK=${MIN_SDK:-24}
TARGET_SDK=${TARGET_SDK:-34}
MAIN_SRC=${MAIN_SRC:-$TARGET/main-src}
NOT_BUILT=${NOT_BUILT:-$BASEDIR/not-yet-built.txt}

AAR_DIR=$TARGET/aar
OUT=$TARGET/android

mkdir -p "$AAR_DIR" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

unz() { # unz ZIP DEST [entries...]   (unzip if present, else the JDK's jar tool)
  local zip=$1 dest=$2; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || [ $? -eq 11 ]
  else (mkdir -p "$dest" && cd "$dest" && jar xf "$zip" "$@"); fi
}

command -v "$AAPT" >/dev/null || { echo "android-prepare: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prepare: $FRAMEWORK_RES not found" >&2; exit 1; }

# aapt v1 rejects some values syntax of aapt2-era AARs; rewrite it (idempotent, in the unzipped copy):
#   <id name="x"/>                    -> <item type="id" name="x"/>
#   <macro name="m">v</macro>, @macro/m -> dropped, references replaced by v
#   <attr format="f" name="android:a"/> in declare-styleable -> <attr name="android:a"/> (else "already defined")
#   <dimen name="x">30%</dimen>       -> <item type="dimen" format="fraction" name="x">30%</item>
#   @id/x in layout attributes        -> @+id/x (aapt v1 rejects forward references)
fixup_res() { # fixup_res RES_DIR ; prints the number of files changed
  find "$1" -name '*.xml' -print0 | xargs -0 -r perl -e '
    my %m; my $n = 0; my @f = @ARGV;
    for my $f (@f) { next unless $f =~ m{/values[^/]*/[^/]+$}; open my $h, "<", $f or die; local $/; my $t = <$h>;
      while ($t =~ /<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/gs) { $m{$1} = $2 } }
    for my $f (@f) { open my $h, "<", $f or die; local $/; my $t = <$h>; close $h; my $o = $t;
      if ($f =~ m{/values[^/]*/[^/]+$}) {
        $t =~ s/<id\s+name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        $t =~ s/^[ \t]*<macro\s+name="[^"]+"\s*>.*?<\/macro>[ \t]*\n?//gms;
        $t =~ s/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/<attr name="$1"/g;
        $t =~ s/<dimen\s+name="([^"]+)"\s*>\s*([-+]?[0-9.]+%p?)\s*<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
      }
      $t =~ s/="\@id\//="\@+id\//g if $f =~ m{/layout[^/]*/[^/]+$};
      for (1..5) { $t =~ s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : die "unknown macro $1 in $f\n"/ge }
      if ($t ne $o) { open $h, ">", $f or die; print $h $t; close $h; $n++ } }
    print "$n\n";' 
}

# ---- 1. AAR classes -------------------------------------------------------------------------
explode() { # explode AAR_FILES_DIR CLASSES_OUT
  local src=$1 classes=$2 f n d
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$AAR_DIR/$n
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unz "$f" "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt'
      if [ "$RES_FIXUPS" = true ] && [ -d "$d/res" ]; then
        c=$(fixup_res "$d/res"); touch "$d/.fixed"; [ "${c:-0}" = 0 ] || echo "android-prepare: $n: rewrote $c res files for aapt v1"
      fi
      touch "$d/.done"
    fi
    # (re)copy classes every run: mvn clean / kotlin may have emptied target/classes
    if [ ! -f "$classes/.aar-$n" ] || [ "$f" -nt "$classes/.aar-$n" ]; then
      [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$classes"
      for j in "$d"/libs/*.jar; do [ -e "$j" ] && unz "$j" "$classes"; done
      touch "$classes/.aar-$n"
    fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}
explode "$TARGET/aar-files" "$TARGET/classes"
explode "$TARGET/aar-files-test" "$TARGET/test-classes"

# ---- 2. resources ---------------------------------------------------------------------------
# the shipped database R.raw.tk_v2: a real SQLite file made from the schema the app also reads
SCHEMA=$RES_DIR/raw/tk_v2_schema.sql
GEN_RES=$TARGET/generated-res
if [ -f "$SCHEMA" ] && { [ ! -f "$GEN_RES/raw/tk_v2.db" ] || [ "$SCHEMA" -nt "$GEN_RES/raw/tk_v2.db" ]; }; then
  command -v sqlite3 >/dev/null || { echo "android-prepare: sqlite3 not found (apt-get install sqlite3)" >&2; exit 1; }
  mkdir -p "$GEN_RES/raw"; rm -f "$GEN_RES/raw/tk_v2.db"
  { cat "$SCHEMA"; echo "PRAGMA user_version=5;"; } | sqlite3 "$GEN_RES/raw/tk_v2.db"
fi
# aapt v1: with several -S the first match (left to right) wins -> the app's res/ first, then the
# libraries; --auto-add-overlay lets the later dirs add resources the first one lacks.
pkgs=(); res=()
[ -d "$RES_DIR" ] && res+=(-S "$RES_DIR")
[ -d "$GEN_RES" ] && res+=(-S "$GEN_RES")
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  [ -f "$TARGET/aar-files/$(basename "$d").aar" ] || continue      # test AARs: classes only
  [ "$RES_FIXUPS" = true ] || [ ! -f "$d/.fixed" ] || { echo "android-prepare: $d was rewritten, run mvn clean" >&2; exit 1; }
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
done
assets=(); [ -d "$ASSETS_DIR" ] && assets=(-A "$ASSETS_DIR")

rm -rf "$GEN_R"; mkdir -p "$GEN_R"
extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT" package -f --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res[@]}" "${assets[@]}" \
  -F "$OUT/resources.ap_" --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -m -J "$GEN_R" --custom-package "$APP_PACKAGE" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" ${AAPT_EXTRA_ARGS:-}

# ---- 3. Robolectric's build-system properties ------------------------------------------------
cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "android-prepare: $(ls "$AAR_DIR" | wc -l) AARs, R for $APP_PACKAGE + ${#pkgs[@]} library packages, $OUT/resources.ap_"

# ---- 4. the compiled source tree: src/main/java less not-yet-built.txt -----------------------
rm -rf "$MAIN_SRC"; mkdir -p "$MAIN_SRC"
(cd "$BASEDIR/src/main/java" && find . -type f | sed 's|^\./||' | sort) > "$TARGET/all-sources.txt"
grep -v '^#' "$NOT_BUILT" 2>/dev/null | sed '/^$/d' | sort > "$TARGET/not-built.txt" || true
comm -23 "$TARGET/all-sources.txt" "$TARGET/not-built.txt" > "$TARGET/built-sources.txt"
tar -C "$BASEDIR/src/main/java" -cf - -T "$TARGET/built-sources.txt" | tar -C "$MAIN_SRC" -xf -
echo "android-prepare: $(wc -l < "$TARGET/built-sources.txt") source files built, $(wc -l < "$TARGET/not-built.txt") not yet"
