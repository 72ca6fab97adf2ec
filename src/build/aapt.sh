#!/bin/bash
# Compile app + AAR resources with aapt v1 and generate R classes.
# usage: aapt.sh <target-dir> <framework-res.apk> [extra app packages, colon separated]
# in:  src/main/AndroidManifest.xml, src/main/res, <target>/aar-files/*.aar, <target>/test-aar-files/*.aar
# out: <target>/aars/*/ and <target>/test-aars/*/ (unpacked), <target>/generated-sources/r/**/R.java,
#      <target>/aapt/resources.ap_, <target>/aapt/R.txt
set -euo pipefail
T=$1; FW=$2; EXTRA=${3:-}
AARS=$T/aars; GEN=$T/generated-sources/r; OUT=$T/aapt
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT"

# 0. unpack each AAR into its own folder (AARs hold clashing names: res/values/values.xml, classes.jar)
for kind in aar test-aar; do
  mkdir -p "$T/${kind}s"
  for f in "$T/${kind}-files"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/${kind}s/$(basename "$f" .aar)"
    [ "$d/AndroidManifest.xml" -nt "$f" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; touch "$d/AndroidManifest.xml"
  done
done

# 1. aapt v1 cannot read some aapt2-era syntax in AAR res: patch the unpacked copies (idempotent)
#    <id name="x"/>                        -> <item type="id" name="x"/>
#    <attr name="android:foo" format="..."/> inside declare-styleable -> drop format (redefinition error)
#    "@id/x" forward references in layouts -> "@+id/x"
for r in "$AARS"/*/res; do
  [ -d "$r" ] || continue
  find "$r" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g;
    s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g'
  find "$r" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
done

# 2. app res first (wins), then every AAR's res as overlay
S=(-S src/main/res)
for r in "$AARS"/*/res; do [ -d "$r" ] && S+=(-S "$r"); done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${S[@]}" -I "$FW" \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT" \
  ${EXTRA:+--extra-packages "$EXTRA"}

# 3. one R class per AAR package, holding the symbols its R.txt names, with the final ids from the app's R.txt
for d in "$AARS"/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] || continue
  dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  [ -e "$dir/R.java" ] && continue   # app package or already made
  [ -e "src/main/java/${pkg//.//}/R.java" ] && continue   # committed R classes stay as they are
  awk -v pkg="$pkg" '
    NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
    { k=$2" "$3; if (!(k in val) || (k in done)) next; done[k]=1; c=$2
      if (!(c in seen)) { seen[c]=1; order[++n]=c }
      body[c]=body[c] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";"; print "public final class R {"
          for (i=1;i<=n;i++) { c=order[i]; print "  public static final class " c " {"; printf "%s", body[c]; print "  }" }
          print "}" }' "$OUT/R.txt" "$d/R.txt" > "$dir/R.java"
done
echo "aapt: $(find "$GEN" -name R.java | wc -l) R classes, $(stat -c %s "$OUT/resources.ap_") bytes of resources"
