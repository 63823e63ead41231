#!/usr/bin/env bash
# Unpacks the androidx aars that Maven copied to target/aar (classes into target/classes),
# then has Debian's aapt make the R classes and target/resources.ap_ that Robolectric loads.
set -e
cd target
rm -rf aarx
mkdir -p aarx classes generated-sources/r
res=() packages=com.dramerio.genericthemelibrary
for aar in aar/*.aar; do
    dir=aarx/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    fi
done
# the older aapt refuses <id name="x"/>
grep -rl '<id name=' aarx | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J generated-sources/r -F resources.ap_
