#!/usr/bin/env bash
# Makes the HTTPS key material in the folder given: the server's keystore (which also trusts the
# client certificates), the keystores of a listed client (CN=videoconnect-client) and of an
# unlisted one (CN=unlisted-client), and the server's certificate, in truststore.p12 for Java
# clients and server.pem for curl.  Keeps what is already there.
set -euo pipefail
dir="$1"
[ -f "$dir/server.p12" ] && exit 0
mkdir -p "$dir"
cd "$dir"
kt() { keytool -noprompt -storetype PKCS12 -storepass changeit -keypass changeit "$@"; }
kt -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost \
   -ext SAN=dns:localhost,ip:127.0.0.1 -keystore server.p12
kt -exportcert -rfc -alias server -keystore server.p12 -file server.pem
kt -importcert -alias server -file server.pem -keystore truststore.p12
for client in videoconnect-client unlisted-client; do
    kt -genkeypair -alias client -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=$client,OU=clients" -keystore $client.p12
    kt -exportcert -alias client -keystore $client.p12 -file $client.cer
    kt -importcert -alias $client -file $client.cer -keystore server.p12
done
