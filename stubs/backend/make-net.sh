#!/usr/bin/env bash
# Stand-in network set-up for the backend stand-in: a hosts file that maps the app's *.example
# hosts to a loopback address, a self-signed certificate for them and a trust store holding it.
# Usage: make-net.sh SRC_JAVA_DIR OUT_DIR [ADDRESS]  -> OUT_DIR/{hosts,server.p12,server.crt,truststore.jks}
# ADDRESS: the loopback address the backend listens on (default 127.0.0.1).
set -euo pipefail
SRC=${1:?java source dir}; OUT=${2:?out dir}; ADDR=${3:-127.0.0.1}
mkdir -p "$OUT"
grep -rhoE 'https?://[A-Za-z0-9.-]+' "$SRC" | sed -E 's#^https?://##' | tr 'A-Z' 'a-z' \
  | grep -E '\.example$' | sort -u > "$OUT/hosts.new"
{ echo "127.0.0.1 localhost $(hostname)"; sed "s/^/$ADDR /" "$OUT/hosts.new"; } > "$OUT/hosts"
if [ -f "$OUT/truststore.jks" ] && cmp -s "$OUT/hosts.new" "$OUT/hosts.txt"; then rm "$OUT/hosts.new"; exit 0; fi
mv "$OUT/hosts.new" "$OUT/hosts.txt"
rm -f "$OUT"/server.p12 "$OUT"/server.crt "$OUT"/truststore.jks
SAN="$( (cat "$OUT/hosts.txt"; echo localhost) | sed 's/^/dns:/' | paste -sd, -),ip:127.0.0.1,ip:$ADDR"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.app.example" -ext "SAN=$SAN" \
  -keystore "$OUT/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit 2>/dev/null
keytool -exportcert -alias server -keystore "$OUT/server.p12" -storepass changeit -rfc -file "$OUT/server.crt" 2>/dev/null
keytool -importcert -noprompt -alias backend -file "$OUT/server.crt" \
  -keystore "$OUT/truststore.jks" -storetype JKS -storepass changeit 2>/dev/null
