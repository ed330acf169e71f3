#!/usr/bin/env python3
"""Stand-in local do serviço de consulta de CNPJ da Receita Federal (JSON no formato do ReceitaWS), que daqui não se
alcança; o cliente é comum.cadastro.fornecedor.ConsultaCnjp, apontado para cá pela chave cnpj.url de contabil.properties.

GET /cnpj/<14 dígitos> responde o JSON desse CNPJ no arquivo de dados (receita_cnpj.json: {"<cnpj>": {...}}); um CNPJ
que o arquivo não tem responde {"status": "ERROR", "message": "CNPJ não encontrado"}, como o serviço.

Uso: python3 stubs/receita_cnpj.py [--porta N] [--dados arquivo] [--pai PID]
A porta padrão é a de cnpj.url; com --pai, termina quando o processo PID termina (./contabil.sh start o usa).
"""
import argparse, json, os, re, sys, threading, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

AQUI = os.path.dirname(os.path.abspath(__file__))


def porta_configurada():
    props = os.path.join(AQUI, '..', 'src', 'main', 'resources', 'contabil.properties')
    with open(props, encoding='utf-8') as f:
        m = re.search(r'^\s*cnpj\.url\s*=\s*https?://[^:/]+:(\d+)', f.read(), re.M)
    return int(m.group(1)) if m else 8092


def main():
    a = argparse.ArgumentParser()
    a.add_argument('--porta', type=int, default=None)
    a.add_argument('--dados', default=os.path.join(AQUI, 'receita_cnpj.json'))
    a.add_argument('--pai', type=int, default=None)
    op = a.parse_args()
    with open(op.dados, encoding='utf-8') as f:
        dados = json.load(f)

    class Consulta(BaseHTTPRequestHandler):
        def do_GET(self):
            cnpj = re.sub(r'\D', '', self.path.rsplit('/', 1)[-1])
            corpo = dados.get(cnpj) or {'status': 'ERROR', 'message': 'CNPJ não encontrado'}
            b = json.dumps(corpo, ensure_ascii=False).encode('utf-8')
            self.send_response(200)
            self.send_header('Content-Type', 'application/json; charset=utf-8')
            self.send_header('Content-Length', str(len(b)))
            self.end_headers()
            self.wfile.write(b)

        def log_message(self, *args):
            pass

    servidor = ThreadingHTTPServer(('127.0.0.1', op.porta or porta_configurada()), Consulta)
    if op.pai:
        def vigiar():
            while True:
                try:
                    os.kill(op.pai, 0)
                except OSError:
                    os._exit(0)
                time.sleep(1)
        threading.Thread(target=vigiar, daemon=True).start()
    print('consulta de CNPJ em http://127.0.0.1:%d/cnpj/' % servidor.server_address[1], file=sys.stderr, flush=True)
    servidor.serve_forever()


if __name__ == '__main__':
    main()
