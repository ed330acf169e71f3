#!/usr/bin/env bash
# Makes sure the Firebird 3.0 server is installed, running, accepts the settings'
# user/password and that the database exists; then:
#   ./contabil.sh test [mvn args]   runs the tests under Xvfb
#   ./contabil.sh start [mvn args]  starts the program
#   ./contabil.sh                   only the checks above
set -euo pipefail
cd "$(dirname "$0")"

PROPS=src/main/resources/contabil.properties
SCHEMA=src/main/resources/banco/contabil.sql
SECDB=/var/lib/firebird/3.0/system/security3.fdb
FBCONF=/etc/firebird/3.0/firebird.conf
prop() { sed -n "s/^[[:space:]]*$1[[:space:]]*[=:][[:space:]]*//p" "$PROPS" | tail -n1 | tr -d '\r'; }
USR=$(prop banco.usuario); PASS=$(prop banco.senha); URL=$(prop banco.url)
# jdbc:firebirdsql://host[:port]/path?... or jdbc:firebirdsql:host[/port]:path
DB=$(printf '%s' "$URL" | sed -E 's/\?.*//; s#^jdbc:firebird(sql)?:(//[^/]*/|[^:]*:)##; s#^/*#/#')
q() { printf '%s' "$1" | sed "s/'/''/g"; }   # SQL string quoting

# (a) packages
need=()
command -v isql-fb >/dev/null || need+=(firebird3.0-utils)
[ -x /usr/sbin/fbguard ] || need+=(firebird3.0-server)
command -v xvfb-run >/dev/null || need+=(xvfb)
command -v xauth >/dev/null || need+=(xauth)
if [ ${#need[@]} -gt 0 ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q "${need[@]}" </dev/null ||
        { apt-get update -q </dev/null && apt-get install -y -q "${need[@]}" </dev/null; }
fi

# (b) server
listening() { (exec 3<>/dev/tcp/127.0.0.1/3050) 2>/dev/null; }
start_server() {
    /etc/init.d/firebird3.0 start >/dev/null || true
    for _ in $(seq 100); do listening && return 0; sleep 0.2; done
    echo "Firebird did not start on localhost:3050 (see /var/log/firebird/)" >&2; exit 1
}
auth_ok() { fbsvcmgr localhost/3050:service_mgr -user "$USR" -password "$PASS" -info_server_version >/dev/null 2>&1; }
# (c) user/password, set in the security database with the server stopped (SuperServer locks it)
set_user() {
    /etc/init.d/firebird3.0 stop >/dev/null || true
    echo "create or alter user $USR password '$(q "$PASS")' using plugin Srp; commit;" |
        runuser -u firebird -- isql-fb -q -b -user SYSDBA "$SECDB"
    if [ "${USR^^}" = SYSDBA ] && [ -f /etc/firebird/3.0/SYSDBA.password ]; then
        sed -i "s/^ *ISC_PASSWORD=.*/ISC_PASSWORD=\"$PASS\"/" /etc/firebird/3.0/SYSDBA.password
    fi
}
# Jaybird 5 logs in with Srp256/Srp and handles wire encryption, so the server's
# defaults (AuthServer = Srp, WireCrypt = Required) suit it; undo an AuthServer without Srp.
if grep -qE '^[[:space:]]*AuthServer[[:space:]]*=' "$FBCONF" &&
   ! grep -qE '^[[:space:]]*AuthServer[[:space:]]*=.*Srp' "$FBCONF"; then
    sed -i -E 's/^[[:space:]]*AuthServer[[:space:]]*=/#&/' "$FBCONF"
    /etc/init.d/firebird3.0 stop >/dev/null || true
fi
listening || start_server
if ! auth_ok; then
    set_user; start_server
    auth_ok || { echo "Firebird does not accept $USR/the password of $PROPS" >&2; exit 1; }
fi

# (d) database
if [ ! -e "$DB" ]; then
    tmp=$(mktemp); trap 'rm -f "$tmp"' EXIT
    { echo "CREATE DATABASE 'localhost/3050:$DB' USER '$(q "$USR")' PASSWORD '$(q "$PASS")' DEFAULT CHARACTER SET UTF8;"
      cat "$SCHEMA"; printf '\nCOMMIT;\n'; } >"$tmp"
    if ! isql-fb -q -b -ch UTF8 -i "$tmp" </dev/null; then
        rm -f "$DB"; echo "Creating $DB from $SCHEMA failed" >&2; exit 1
    fi
    echo "Created $DB"
fi

cmd=${1:-}; [ $# -gt 0 ] && shift
case $cmd in
    test)  exec xvfb-run -a mvn -B test "$@" ;;
    # the CNPJ lookup's local stand-in (stubs/), ended when the program ends (exec keeps this PID)
    start) python3 stubs/receita_cnpj.py --pai $$ & exec mvn -q -B compile exec:java "$@" ;;
    "")    ;;
    *)     echo "usage: $0 [test|start] [maven arguments]" >&2; exit 2 ;;
esac
